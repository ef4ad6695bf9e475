/*
 * Shows the user's subscribed sources in a paged list with pull-to-refresh, and shows a
 * recommended-sources list instead when the user has none. onCreate builds the Weibo SSO handler,
 * builds the views and calls refresh, whose reply goes to onNetTopRequestListener and replaces the
 * list. Each idle scroll to the bottom asks for the next page from pos through
 * onNetBottomRequestListener, which appends it. reqSize, pos and isMoreAble are shared by both
 * listeners and the scroll handler. onResume fills the list from the cache in setMySubs, so cached
 * rows show until a network reply replaces them.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.MySubscribeAdapter;
import com.so.news.adpter.SubscribesAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.model.Subscribe;
import com.so.news.model.Subscribed;
import com.so.news.task.GetMySubscribeTask;
import com.so.news.task.GetSubscribeByCategoryTask;
import com.so.news.widget.PullRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MySubsActivity extends BaseNoFragmentActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Retry button, shown when a load fails and nothing is cached; clicking it calls refresh
	 * again.
	 */
	View reload;
	/**
	 * Full-screen loading indicator for the first load; both reply listeners hide it.
	 */
	View loading_view;
	/**
	 * List footer shown only while a further page is loading.
	 */
	View footer;
	private ListView mysubs_listview;
	MySubscribeAdapter mySubsAdapter;
	ListView recommendList;
	SubscribesAdapter recommendAdapter;
	PullRefreshView pull_refresh_view;

	/**
	 * Page size; a returned page shorter than this means the server has no more pages.
	 */
	int reqSize = 8;// 默认每次请求订阅源数量
	/**
	 * Paging cursor: the getPos value of the last item received, reset to 0 by refresh and sent as
	 * the start of the next page request.
	 */
	int pos = 0;
	/**
	 * Cleared when a page request is sent and set true again by a full returned page or a failed
	 * reply, so one idle scroll sends at most one request.
	 */
	boolean isMoreAble = true;

	public static final int DEFAULT_REQUEST_SIZE = 8; // 默认每次请求订阅源数量
	/**
	 * CHANNEL_MYSUBS keys the saved refresh time and the pull view's channel, SUB_RECOMMEND is the
	 * category fetched for recommendations, and MYSUBS_LIST is the cache key for the subscribed
	 * list.
	 */
	public static final String CHANNEL_MYSUBS = "mysubs";
	public static final String SUB_RECOMMEND = "recommend";
	public static final String MYSUBS_LIST = "mysubs_list";
	
	private WeiboAuth mWeibo;
    private SsoHandler mSsoHandler;
	/**
	 * Overlay shown over the screen in night mode.
	 */
	private View mengceng;

	/** 订阅我的取得数据 */
	private NetRequestListener<Result<ArrayList<Subscribed>>> onNetTopRequestListener = new NetRequestListener<Result<ArrayList<Subscribed>>>() {

		@Override
		public void onNetRequest(Result<ArrayList<Subscribed>> result) {
			// Ends the pull-refresh animation before any result check, so it also stops on
			// failure.
			pull_refresh_view.completeRefresh();
			loading_view.setVisibility(View.GONE);
			if (result != null && result.getStatus() == 0) {
				try {
					ArrayList<Subscribed> subs = result.getData();
					if (subs != null && subs.size() > 0) {
						// With reqSize 8, a 5-item page clears isMoreAble and an 8-item page sets
						// it.
						if (reqSize > subs.size()) {

							isMoreAble = false;
						} else {

							isMoreAble = true;
						}
						mySubsAdapter.setData(subs);
						mySubsAdapter.notifyDataSetChanged();
						recommendList.setVisibility(View.GONE);
						// A pos that is not numeric throws here after the adapter is already
						// updated; the catch below only logs it.
						pos = Integer.valueOf(subs.get(subs.size() - 1)
								.getPos());
					} else {
						// 当我的订阅取到的数据为空时，显示推荐订阅，清空我的列表
						mySubsAdapter.setData(null);
						mySubsAdapter.notifyDataSetChanged();
						recommendList.setVisibility(View.VISIBLE);
					}
					// The refresh time is stored only for a status-0 reply, whether or not it held
					// items.
					AppPrefs.saveRefreshTime(getApplicationContext(),
							System.currentTimeMillis(), CHANNEL_MYSUBS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On failure the list falls back to the cached subscriptions and recommendations
				// stay hidden.
				recommendList.setVisibility(View.GONE);
				mySubsAdapter.setData(NewsUtils.getCachedSubscribed(getApplicationContext(),
						MYSUBS_LIST));
				mySubsAdapter.notifyDataSetChanged();
				// 如果出错了，并且订阅列表为空。显示错误信息
				int len = mySubsAdapter.getCount();
				// The error toast and the retry button appear only when the cache is empty as
				// well.
				if (len == 0) {
					ToastHelper.getInstance(getApplicationContext()).show(
							R.string.str_load_failure);
					reload.setVisibility(View.VISIBLE);
				} else if (len < reqSize) {
				}
			}
		}
	};

	/** 加载更多我的订阅数据 */

	private NetRequestListener<Result<ArrayList<Subscribed>>> onNetBottomRequestListener = new NetRequestListener<Result<ArrayList<Subscribed>>>() {

		// Appends a page to the list; a failed reply hides the footer and lets paging retry.
		@Override
		public void onNetRequest(Result<ArrayList<Subscribed>> result) {
			loading_view.setVisibility(View.GONE);
			if (result != null && result.getStatus() == 0) {
				try {
					ArrayList<Subscribed> subs = result.getData();
					// An empty page leaves isMoreAble false, as the scroll handler set it, so
					// paging stops until a top reply with items sets it again.
					if (subs != null && subs.size() > 0) {
						if (reqSize > subs.size()) {

							isMoreAble = false;
						} else {

							isMoreAble = true;
						}
						mySubsAdapter.addData(subs);
						mySubsAdapter.notifyDataSetChanged();
						pos = Integer.valueOf(subs.get(subs.size() - 1)
								.getPos());
					}
					footer.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A failed page makes paging possible again, so the next idle scroll at the bottom
				// retries the same pos.
				isMoreAble = true;
				footer.setVisibility(View.GONE);
			}
		}
	};

	private PullRefreshView.OnRefreshListener refreshListener = new PullRefreshView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull refresh reloads only the first reqSize items, dropping any pages appended
			// earlier.
			refresh(false);
		}
	};

	private void initViews() {
		findViewById(R.id.sub_center).setOnClickListener(this);
		// 下拉刷新控件
		pull_refresh_view = (PullRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setRefreshListener(refreshListener);
		pull_refresh_view.setChannelId(CHANNEL_MYSUBS);

		reload = findViewById(R.id.more_load_fail_delete);
		reload.setOnClickListener(this);
		loading_view = findViewById(R.id.more_loading_delete);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// 下拉刷新底部控件
		footer = inflater.inflate(R.layout.listfooter, null);
		TextView tipsTextView = (TextView) footer
				.findViewById(R.id.listview_foot_more);// 正在加载文字
		tipsTextView.setText("正在加载…");
		footer.setVisibility(View.GONE);

		// 我的订阅列表控件
		mysubs_listview = (ListView) findViewById(R.id.mysubs_listview);
		// The footer is added before setAdapter, which ListView footers need on older Android
		// versions; the header at recommend_lv is likewise added before its adapter.
		mysubs_listview.addFooterView(footer);
		mysubs_listview.setOnScrollListener(this);
		mySubsAdapter = new MySubscribeAdapter(this,null);
		mysubs_listview.setAdapter(mySubsAdapter);

		// 推荐订阅列表控件
		View headerView = inflater.inflate(R.layout.add_my_sub_top, null);
		recommendList = (ListView) findViewById(R.id.recommend_lv);
		recommendList.addHeaderView(headerView);
		// Uses mSsoHandler, so onCreate must create it before calling initViews. The adapter
		// starts with the cached recommendations.
		recommendAdapter = new SubscribesAdapter(mSsoHandler,this,
				AppPrefs.getCachedSubscribes(getApplicationContext(), SearchSubsActivity.SUB_RECOMMEND));
		recommendList.setAdapter(recommendAdapter);
		recommendAdapter
				.setOnSubStateChangedListener(new SubscribesAdapter.OnSubStateChangedListener() {
					@Override
					public void onSubStateChanged(int status) {
						// When the adapter reports status 1, the subscribed list is reloaded from
						// the cache.
						if(status == 1){
							setMySubs();
						}
					}
				});
		mengceng = findViewById(R.id.mengceng_night);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	/**
	 * Always restarts from pos 0. With true and more than reqSize rows loaded, it asks for all of
	 * them so the list keeps its length: 20 rows gives count 20, while false gives 8.
	 */
	final void refresh(boolean isNeedUpdateNowNewsList) {
		pos = 0;
		int count = reqSize;
		if ((mySubsAdapter.getCount() > reqSize) && isNeedUpdateNowNewsList) {
			count = mySubsAdapter.getCount();
		}
		new GetMySubscribeTask(getApplicationContext(), pos, count,
				onNetTopRequestListener).exe();
		// Both panels are hidden while the request runs; the top listener shows recommendations
		// again if the reply is empty.
		reload.setVisibility(View.GONE);
		recommendList.setVisibility(View.GONE);
	}

	final void setMySubs() {
		// Returns early if initViews has not built the adapter yet.
		if (mySubsAdapter == null) {
			return;
		}
		List<Subscribed> subs = NewsUtils.getCachedSubscribed(getApplicationContext(),
				MYSUBS_LIST);
		mySubsAdapter.setData(subs);
		mySubsAdapter.notifyDataSetChanged();
		if (subs == null || subs.size() <= 0) {
			// With an empty cache, recommendations are requested and their list is shown at once.
			// The reply replaces the adapter data only on status 0; otherwise the cached
			// recommendations set in initViews stay.
			GetSubscribeByCategoryTask task = new GetSubscribeByCategoryTask(
					getApplicationContext(), SUB_RECOMMEND,
					new NetRequestListener<Result<ArrayList<Subscribe>>>() {

						@Override
						public void onNetRequest(
								Result<ArrayList<Subscribe>> result) {
							if (result != null && result.getStatus() == 0) {
								recommendAdapter.setData(result.getData());
								recommendAdapter.notifyDataSetChanged();
							}
						}
					});
			task.exe();
			if (reload.getVisibility() == View.VISIBLE) {
				reload.setVisibility(View.GONE);
			}
			recommendList.setVisibility(View.VISIBLE);
		} else {
			recommendList.setVisibility(View.GONE);
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_center:
			startActivity(new Intent(this, SubCenterActivity.class));
			break;
		case R.id.back:
			BaseUtil.umengEventAnalytic(getApplicationContext(),"Top_bar_bottom_back");
			finish();
			break;
		case R.id.more_load_fail_delete:
			refresh(false);
			// The loading indicator is shown after the request starts and stays until the top
			// listener hides it.
			loading_view.setVisibility(View.VISIBLE);
			break;
		case R.id.search_btn:
			startActivity(new Intent(this,SearchSubsActivity.class));
			break;
		}
	}

	/** 将订阅源转换为已订阅对象 **/
	public static Subscribed subscribeToSubscribed(Subscribe subscribe,
			String newstitle, String time) {
		// Null input gives null. The result holds one News item carrying the title and time, with
		// the time set to the formatted current time when empty; ctime is always the current time.
		if (subscribe == null)
			return null;
		Subscribed subed = new Subscribed();

		ArrayList<News> newslists = new ArrayList<News>();
		News news = new News();
		news.setT(newstitle);
		if (!TextUtils.isEmpty(time)) {
			news.setP(time);
		} else {
			news.setP(NewsUtils.formatTime(System.currentTimeMillis()));
		}
		newslists.add(news);
		subed.setNews(newslists);
		subed.setDomain(subscribe.getDomain());
		subed.setImg(subscribe.getImg());
		subed.setIsSub(subscribe.getIsSub());
		subed.setLogo(subscribe.getLogo());
		subed.setName(subscribe.getName());
		subed.setSubnum(subscribe.getSubnum());
		subed.setSummary(subscribe.getSummary());
		subed.setCtime(NewsUtils.formatTime(System.currentTimeMillis()));
		return subed;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For a ListView, getCount includes the header and footer rows, so lastItem equals
		// totalItem when the footer row is the last visible row.
		final int lastItem = view.getLastVisiblePosition();
		final int totalItem = view.getCount() - 1;
		switch (scrollState) {
		// Only the idle state is handled, so a load starts once scrolling stops rather than on
		// every scroll frame.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (lastItem == totalItem) {
				if (isMoreAble) {
					footer.setVisibility(View.VISIBLE);
					new GetMySubscribeTask(getApplicationContext(), pos,
							reqSize, onNetBottomRequestListener).exe();
					isMoreAble = false;
				} else {
					// With no more pages, a footer left visible is hidden.
					footer.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysubs);
		this.mWeibo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", "all");
		
		this.mSsoHandler = new SsoHandler(this, mWeibo);
		initViews();
		refresh(false);
		loading_view.setVisibility(View.VISIBLE);
	}

	private void switchNightMode() {
		if (AppPrefs.isNightMode(this)) {
			mengceng.setVisibility(View.VISIBLE);
		} else {
			mengceng.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs after onCreate as well, so on first launch the cached list shows while the refresh
		// started in onCreate is still running.
		switchNightMode();
		
		// 获取我的订阅
		setMySubs();
	}
}
