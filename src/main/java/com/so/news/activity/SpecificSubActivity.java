/*
 * Shows the news list of the one subscription passed in the "sub" intent extra and lets the user
 * subscribe to it or cancel it. onCreate builds the header, footer and adapter, then calls
 * refresh, which fetches from position 0 through GetSpecificSubscribeTask. Scrolling to the end
 * while isMoreAble is set fetches the next page from pos. onNetTopRequestListener replaces the
 * adapter data and onNetBottomRequestListener appends to it; both move pos to the last item's pos.
 * The subscribe button goes through operateSubscribe, sometimes after Weibo authorization, and
 * onNetOpSubListener flips isSubed only when the server reports success.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.SubscribeNewsAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.model.SpecficSubscrbe;
import com.so.news.model.Subscribe;
import com.so.news.task.GetSpecificSubscribeTask;
import com.so.news.task.OperateSubscribeTask;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecificSubActivity extends BaseNoFragmentActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Prefix joined with the subscription domain to form one key, used both as the pull view's
	 * channel id and for the saved refresh time.
	 */
	public static final String CHANNEL_SUB = "sub_";
	/**
	 * A page shorter than this size marks the end of the list.
	 */
	private static final int DEFAULT_REQUEST_SIZE = 10;

	PullRefreshView pull_refresh_view;
	private ListView news_listview;
	SubscribeNewsAdapter subAdapter;
	View loading_view;
	private View titlebar;
	ImageButton btnSub;
	private ImageButton btnBack;
	View header;
	private TextView tvSubName;
	private TextView tvSubSummary;
	private ImageView ivSubLogo;
	View footer;
	View reload;
	View nodata;
	private TextView loading_text;

	Subscribe sub;

	/**
	 * Position of the last loaded item as reported by the server. It is sent as the start of the
	 * next page request, and refresh resets it to 0.
	 */
	int pos = 0;
	/**
	 * Set from the intent in onCreate and from the server's isSubed flag; a subscribe request
	 * flips it only after the server confirms.
	 */
	boolean isSubed = false;
	int reqSize = DEFAULT_REQUEST_SIZE;

	private ImageLoad imageLoad = ImageLoad.getInstence();
	/**
	 * Becomes false when a page is shorter than reqSize. For example, 7 items against reqSize 10
	 * stops further paging.
	 */
	boolean isMoreAble = true;// 是否开启更多下载功能

	private WeiboAuth mWeibo;
	private SsoHandler mSsoHandler;

	private View mengceng_night;

	/**
	 * Handles a refresh response. The work is delayed 250 ms through a Handler created inside this
	 * callback.
	 */
	private NetRequestListener<Result<SpecficSubscrbe>> onNetTopRequestListener = new NetRequestListener<Result<SpecficSubscrbe>>() {
		@Override
		public void onNetRequest(final Result<SpecficSubscrbe> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pull_refresh_view.completeRefresh();
					loading_view.setVisibility(View.GONE);
					ArrayList<News> list = null;
					// Status 0 replaces the whole adapter content. A missing or empty list shows
					// nodata and hides the header.
					if (result != null && result.getStatus() == 0) {
						try {
							if (result.getData() != null) {
								list = result.getData().getList();
								// Only an isSubed value of 1 changes the state; any other value
								// leaves isSubed as it was rather than clearing it.
								if (result.getData().getIsSubed() == 1) {
									isSubed = true;
									if (isSubed)
										btnSub.setImageResource(R.drawable.navibar_icon_subed_bg);
									else
										btnSub.setImageResource(R.drawable.aboutme_btn_subscribe_selector);
								}
							}
							if (list != null && list.size() > 0) {
								header.setVisibility(View.VISIBLE);
								// With reqSize 10, a page of 10 items keeps paging on and a page
								// of 6 turns it off.
								if (reqSize > list.size())
									isMoreAble = false;
								else
									isMoreAble = true;
								subAdapter.setData(list);
								subAdapter.notifyDataSetChanged();
								// The last item's pos string is parsed with Integer.valueOf. A
								// non-numeric value throws after the adapter is already updated,
								// and the catch below absorbs it.
								pos = Integer.valueOf(list.get(list.size() - 1).getPos());
								nodata.setVisibility(View.GONE);
							} else {
								header.setVisibility(View.INVISIBLE);
								subAdapter.setData(null);
								subAdapter.notifyDataSetChanged();
								nodata.setVisibility(View.VISIBLE);
							}
							// The refresh time is saved under "sub_" plus the domain, the same key
							// passed to the pull view in onCreate.
							if (sub != null && !TextUtils.isEmpty(sub.getDomain())) {
								AppPrefs.saveRefreshTime(getApplicationContext(), System.currentTimeMillis(), CHANNEL_SUB
										+ sub.getDomain());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastHelper.getInstance(getApplicationContext()).show(R.string.net_failed);
						// 如果网络不好，获取本地存储的数据
						if (sub != null) {
							// The locally stored record is used only when its isSubed flag is 1;
							// otherwise the adapter keeps what it already showed.
							SpecficSubscrbe subscrbe = NewsUtils.loadSpecificSubscribe(getApplicationContext(), sub.getDomain());
							if (subscrbe != null && subscrbe.getIsSubed() == 1) {
								isSubed = true;
								subAdapter.setData(subscrbe.getList());
								subAdapter.notifyDataSetChanged();
							}
						}
						nodata.setVisibility(View.GONE);
						// The reload view appears only when there is nothing to show. With earlier
						// or stored items, the header stays visible.
						if (subAdapter.getCount() == 0) {
							reload.setVisibility(View.VISIBLE);
							header.setVisibility(View.INVISIBLE);
						} else {
							header.setVisibility(View.VISIBLE);
						}

					}
				}
			}, 250);
		}
	};
	/**
	 * Handles a "more" page. It appends rather than replaces, applies no delay, and hides the
	 * footer whatever the outcome.
	 */
	private NetRequestListener<Result<SpecficSubscrbe>> onNetBottomRequestListener = new NetRequestListener<Result<SpecficSubscrbe>>() {
		@Override
		public void onNetRequest(Result<SpecficSubscrbe> result) {
			loading_view.setVisibility(View.GONE);
			if (result != null && result.getStatus() == 0) {
				try {
					ArrayList<News> list = null;
					if (result.getData() != null) {
						list = result.getData().getList();
						if (result.getData().getIsSubed() == 1) {
							isSubed = true;
							if (isSubed)
								btnSub.setImageResource(R.drawable.navibar_icon_subed_bg);
							else
								btnSub.setImageResource(R.drawable.aboutme_btn_subscribe_selector);
						}
					}
					// An empty page leaves isMoreAble false, as set when the request started. No
					// further page loads until a refresh returns a non-empty list.
					if (list != null && list.size() > 0) {
						if (reqSize > list.size())
							isMoreAble = false;
						else
							isMoreAble = true;
						subAdapter.addData(list);
						subAdapter.notifyDataSetChanged();
						pos = Integer.valueOf(list.get(list.size() - 1).getPos());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastHelper.getInstance(getApplicationContext()).show(R.string.net_failed);
			}
			footer.setVisibility(View.GONE);
		}
	};
	/**
	 * Here isSubed still holds the state from before the request, so on status 0 the branch on it
	 * tells which action succeeded. Only after that is isSubed inverted.
	 */
	private NetRequestListener<Result<ArrayList<News>>> onNetOpSubListener = new NetRequestListener<Result<ArrayList<News>>>() {
		@Override
		public void onNetRequest(final Result<ArrayList<News>> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (result != null && result.getStatus() == 0) {
						if (isSubed) {
							// A cancel clears isSub and removes the locally saved subscription for
							// the domain.
							sub.setIsSub("");
							btnSub.setImageResource(R.drawable.aboutme_btn_subscribe_selector);
							NewsUtils.removeSubscribed(getApplicationContext(), sub.getDomain());
							ToastHelper.getInstance(SpecificSubActivity.this).show(R.string.cancel_subscribe_success);
						} else {
							sub.setIsSub(sub.getDomain());
							btnSub.setImageResource(R.drawable.navibar_icon_subed_bg);
							// The first returned item supplies the latest title and publish date
							// stored with the new subscription. Both stay empty strings when the
							// list is null or empty.
							String latestTitle = "";
							String latestPubDate = "";
							if (result.getData() != null && result.getData().size() > 0) {
								latestTitle = result.getData().get(0).getT();
								latestPubDate = result.getData().get(0).getP();
							}
							NewsUtils.saveSubscribed(getApplicationContext(),
									MySubsActivity.subscribeToSubscribed(sub, latestTitle, latestPubDate));
							ToastHelper.getInstance(SpecificSubActivity.this).show(R.string.subscribe_success);
						}
						isSubed = !isSubed;
					} else if (result != null && result.getStatus() == 103) {
						// On status 103 or any other failure isSubed is unchanged, so the icon is
						// reset from it, undoing the early swap done in operateSubscribe. Status
						// 103 also goes to NewsUtils.handleSessionInvalid.
						if (isSubed)
							btnSub.setImageResource(R.drawable.navibar_icon_subed_bg);
						else
							btnSub.setImageResource(R.drawable.aboutme_btn_subscribe_selector);
						NewsUtils.handleSessionInvalid(SpecificSubActivity.this);
					} else {
						if (isSubed)
							btnSub.setImageResource(R.drawable.navibar_icon_subed_bg);
						else
							btnSub.setImageResource(R.drawable.aboutme_btn_subscribe_selector);
						ToastHelper.getInstance(SpecificSubActivity.this).show(R.string.net_failed);
					}
				}
			}, 250);
		}
	};
	
	/**
	 * With a stored, unexpired Weibo token the request is sent at once. Otherwise SSO
	 * authorization starts, and AuthDialogListener calls operateSubscribe after saving the new
	 * token.
	 */
	private void checkWeiboTokenBeforeSub() {
		Oauth2AccessToken accessToken = AppPrefs.getWeiboToken(SpecificSubActivity.this);
		if (accessToken != null && accessToken.isSessionValid()) {
			operateSubscribe();
		} else {
			mSsoHandler.authorize(new AuthDialogListener(SpecificSubActivity.this), null);
		}
	}

	/**
	 * 请求接口 执行订阅|取消订阅操作
	 */
	final void operateSubscribe() {
		// 执行对应的接口请求
		if (sub != null) {
			// "2" 取消订阅，"1" 订阅
			String type;
			if (isSubed)
				type = "2";
			else
				type = "1";
			// The icon shows the requested state before the server answers. onNetOpSubListener
			// keeps it on success or resets it on failure. When sub is null nothing happens.
			if ("2".equals(type))
				btnSub.setImageResource(R.drawable.aboutme_btn_subscribe_selector);
			else
				btnSub.setImageResource(R.drawable.navibar_icon_subed_bg);
			new OperateSubscribeTask(SpecificSubActivity.this, sub.getDomain(), type, onNetOpSubListener).exe();
		}
	}

	/**
	 * 刷新当前页面的数据
	 */
	final void refresh(boolean isPull) {
		pos = 0;
		int reqSize = this.reqSize;
		// Only a pull refresh with more than reqSize items loaded asks for the current item count,
		// so the list keeps its length. For example, with 23 items loaded it requests 23, while a
		// non-pull refresh always asks for 10. The local variable shadows the field, so the field
		// stays at 10.
		if (subAdapter.getCount() > this.reqSize && isPull) {
			reqSize = subAdapter.getCount();
		}
		if (sub != null)
			new GetSpecificSubscribeTask(getApplicationContext(), pos, reqSize, sub.getDomain(),
					onNetTopRequestListener).exe();
		// These views are hidden at once; the top listener shows them again if the response calls
		// for it.
		reload.setVisibility(View.GONE);
		nodata.setVisibility(View.GONE);
	}

	private void switchNightMode() {
		// Called from onResume, so a night-mode change made elsewhere takes effect on return to
		// this screen.
		if (AppPrefs.isNightMode(this))
			mengceng_night.setVisibility(View.VISIBLE);
		else
			mengceng_night.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 使用SSO授权必须添加如下代码
		if (mSsoHandler != null) {
			// The SSO result is forwarded first so the Weibo authorization can finish through
			// AuthDialogListener.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// A result for request code 9 that carries a "news" extra replaces the adapter entry with
		// the same URL (getU).
		if (resultCode == RESULT_OK && requestCode == 9 && data != null) {
			final News itemNews = (News) data.getSerializableExtra("news");
			if (itemNews != null && subAdapter != null) {
				new AsyncTask<Void, Void, Integer>() {
					@Override
					protected Integer doInBackground(Void... params) {
						return null;
					}

					@Override
					protected void onPostExecute(Integer result) {
						// The index is looked up and applied on the UI thread.
						String url = itemNews.getU();
						int position = subAdapter.getIndexByUrl(url);
						subAdapter.replaceItem(itemNews, position);
						subAdapter.notifyDataSetChanged();
						// The whole adapter list is serialized with Gson on a separate thread and
						// stored through NewsUtils under the subscription domain, so the stored
						// list includes the replaced item.
						new Thread() {
							@Override
							public void run() {
								super.run();
								List<News> subscMsgs = subAdapter.getData();
								if (subscMsgs != null && subscMsgs.size() > 0) {
									Gson jsonWriter = new Gson();
									String json = jsonWriter.toJson(subscMsgs);
									if (sub != null)
										NewsUtils.saveSpecificSubscribeNews(getApplicationContext(), sub.getDomain(), json);
								}
							}
						}.start();
					}
				}.execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_top_bar_refresh:// 手动刷新最新消息
			// Scrolls to the first row, then starts the pull view's own refresh.
			news_listview.setSelection(0);
			pull_refresh_view.refresh();
			break;

		case R.id.btn_back_app_main:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			finish();
			break;
		case R.id.btn_subscribe_app_sub:
			// 如果已登录、执行订阅或取消订阅接口
			if (AppPrefs.getLoginUser(getApplicationContext()) != null) {
				// A logged-in user goes through the Weibo token check first; otherwise the request
				// is sent directly.
				checkWeiboTokenBeforeSub();
			} else {
				if (AppPrefs.getLoginSession(getApplicationContext()) != null) {
					operateSubscribe();
				} else {
					operateSubscribe();
				}
			}
			break;
		case R.id.iv_reload_data_request_failed:// 网络请求失败 点击重新请求
			// A non-pull refresh asks for the default page size. The loading view stays until the
			// top listener hides it.
			refresh(false);
			loading_view.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specific_sub_);

		// WeiboAuth takes the app key, the redirect URL and the scope "all". SsoHandler wraps it
		// for both authorize and authorizeCallBack.
		mWeibo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"all");
		mSsoHandler = new SsoHandler(SpecificSubActivity.this, mWeibo);
		Intent callIntent = getIntent();
		if (callIntent != null) {
			sub = (Subscribe) callIntent.getSerializableExtra("sub");
			// The subscription counts as subscribed when getIsSub is non-empty and not the literal
			// text "null".
			if (sub != null && !TextUtils.isEmpty(sub.getIsSub()) && !"null".equals(sub.getIsSub())) {
				isSubed = true;
			}
		}

		mengceng_night = findViewById(R.id.mengceng_night);

		btnSub = (ImageButton) findViewById(R.id.btn_subscribe_app_sub);
		btnSub.setOnClickListener(this);
		if (isSubed)
			btnSub.setImageResource(R.drawable.navibar_icon_subed_bg);
		else
			btnSub.setImageResource(R.drawable.aboutme_btn_subscribe_selector);

		// 返回
		btnBack = (ImageButton) findViewById(R.id.btn_back_app_main);
		btnBack.setOnClickListener(this);

		pull_refresh_view = (PullRefreshView) findViewById(R.id.pull_to_refresh);
		pull_refresh_view.setRefreshListener(refreshListener);
		if (sub != null && !TextUtils.isEmpty(sub.getDomain())) {
			pull_refresh_view.setChannelId(CHANNEL_SUB + sub.getDomain());
		}
		titlebar = findViewById(R.id.rl_title_sub);
		titlebar.setClickable(true);

		// 执行网络刷新
		reload = findViewById(R.id.iv_reload_data_request_failed);
		reload.setOnClickListener(this);
		// 网络请求数据为空
		nodata = findViewById(R.id.iv_data_request_failed);
		// 网络请求加载中
		loading_view = findViewById(R.id.news_bottom_load);

		// 页尾更多功能
		LayoutInflater inflater = LayoutInflater.from(this);
		// The footer is inflated without a parent and stays hidden until a more page is requested.
		footer = inflater.inflate(R.layout.nav_listview_more_footer, null);
		footer.setOnClickListener(this);
		loading_text = (TextView) footer.findViewById(R.id.tv_more_news_txt);
		loading_text.setText("正在加载…");
		footer.setVisibility(View.GONE);

		header = inflater.inflate(R.layout.subscribe_news_list_header, null);
		tvSubName = (TextView) header.findViewById(R.id.tv_specific_sub_name);
		tvSubSummary = (TextView) header.findViewById(R.id.tv_specific_sub_summary);
		ivSubLogo = (ImageView) header.findViewById(R.id.iv_specific_sub_logo);
		if (sub != null) {
			tvSubName.setText(sub.getName());
			tvSubSummary.setText(sub.getSummary());
			if (!TextUtils.isEmpty(sub.getLogo())) {
				ivSubLogo.setTag(sub.getLogo());
				imageLoad.loadBitmap(SpecificSubActivity.this, sub.getLogo(), new ImageCallback(ivSubLogo), 1, true);
			}
		}
		news_listview = (ListView) findViewById(R.id.lv_subscribe_list_back);
		news_listview.addHeaderView(header);
		// The header stays hidden until a non-empty list arrives. Header and footer are added
		// before setAdapter, which older ListView versions require.
		header.setVisibility(View.INVISIBLE);
		news_listview.addFooterView(footer);
		news_listview.setOnScrollListener(this);
		subAdapter = new SubscribeNewsAdapter(this, null);
		news_listview.setAdapter(subAdapter);

		refresh(false);
		loading_view.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		switchNightMode();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The title bar uses the plain colour while the first row, the header, is at the top, and
		// the bar drawable once the list has scrolled.
		if (firstVisibleItem == 0) {
			titlebar.setBackgroundResource(R.color.resource);
		} else {
			titlebar.setBackgroundResource(R.drawable.title_bar_bg);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so lastItem == count means the footer row is
		// visible. For example, 10 news items give getCount 12 and count 11.
		int lastItem = view.getLastVisiblePosition();
		int count = view.getCount() - 1;
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 当滑动到最后可见项，判断是否达到指定的请求条目数
			if (lastItem == count) {
				if (isMoreAble) {
					footer.setVisibility(View.VISIBLE);
					// The next page starts at pos, the last loaded item's position, and asks for
					// reqSize items.
					new GetSpecificSubscribeTask(getApplicationContext(), pos, reqSize, sub.getDomain(),
							onNetBottomRequestListener).exe();// 更多网络请求
					// Cleared at once so later idle states cannot send a second request before
					// this one answers; the response sets it again from the page length.
					isMoreAble = false;
				} else
					footer.setVisibility(View.GONE);
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}

	private OnRefreshListener refreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Passes true so a pull keeps as many items as are already loaded.
			refresh(true);
		}
	};
}
