/*
 * Drives the personal center screen. It shows the signed-in account's avatar, name and counts, a
 * pull-to-refresh feed of account activity paged by position strings, and a strip that shows
 * offline-download progress from broadcasts. onResume calls initAccountUI, which sets muid and
 * loginType. getDynamic then uses that pair both for the request and as the cache key, so the
 * account must be read before any fetch. Counts come from cached JSON first and are then replaced
 * by a network result. Settings, login and reply screens return under REQ_CODE, which rereads the
 * account and reloads the first page.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.so.news.R;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.activity.CommentActivity;
import com.so.news.activity.FavorActivity;
import com.so.news.activity.GeneralSettingsActivity;
import com.so.news.activity.LoginListActivity;
import com.so.news.activity.MainActivity;
import com.so.news.activity.MyShareActivity;
import com.so.news.activity.MySubsActivity;
import com.so.news.activity.PersonalProfileActivity;
import com.so.news.activity.SendCommntActivity;
import com.so.news.activity.TongZhiListActivity;
import com.so.news.adpter.DynamicAdapter;
import com.so.news.adpter.DynamicAdapter.OnDynamicLick;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.CCSModel;
import com.so.news.model.Dynamic;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.model.User;
import com.so.news.service.OffLineService;
import com.so.news.task.CheckPushTishiTask;
import com.so.news.task.DiggDynamicTask;
import com.so.news.task.EventTask;
import com.so.news.task.GetCCSTask;
import com.so.news.task.GetDynamicTask;
import com.so.news.task.GetMySubscribeTask;
import com.so.news.widget.PersenalMainView;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;
import com.so.news.widget.Pull_Refresh_ListView;

import java.lang.reflect.Type;
import java.util.List;

public class PersonalCenterFragment extends Fragment implements OnClickListener, OnScrollListener,
		OnDynamicLick, OnRefreshListener
{

	public static final String CHANNEL_PC_DYNAMIC = "pc_dynamic";

	/**
	 * Request code for the profile screen; onActivityResult only acts on REQ_CODE, so returning
	 * from the profile triggers no reload here.
	 */
	private static final int PERSONAL_PROFILE_CHANGED = 0;
	private static final int REQ_CODE = 1;

	Activity activity;
	private ImageView mIvHead;
	private TextView mTvSinaName;
	private User mWeiboUser;
	private LoginUser mQihooUser;

	ProgressBar progressBar;
	View offline_zone;
	TextView offline_text;
	/**
	 * True from the moment a download starts, or any progress broadcast arrives, until 500 ms
	 * after ACTION_FINISH; it gates the download and stop buttons.
	 */
	boolean isOffline;

	PullRefreshView pull_refresh_view;
	View pc_tishi;
	View pull_refresh_view_no_login, pull_refresh_view_null;

	/**
	 * Dynamic_List
	 */
	private Pull_Refresh_ListView dynamic_list;

	DynamicAdapter dynamicAdapter;
	private PersenalMainView persenalMainView;

	private View mMain;
	View footer;
	private TextView tv_mycomment_count;
	private TextView tv_mysubscribe_count;
	private TextView tv_mycollection_count;
	private TextView tv_myshare_count;

	/**
	 * Shared loader; onScrollStateChanged reaches the same instance through getInstence to switch
	 * its scrolling flag.
	 */
	private ImageLoad imageLoad = ImageLoad.getInstence();

	/**
	 * Registered in initOfflineReveiver on every onCreateView and unregistered in onDestroyView,
	 * so each view lifetime holds one registration.
	 */
	private BroadcastReceiver offlineBroadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if ("ACTION_FINISH".equals(action))
			{
				// The 500 ms delay outlasts the 400 ms slide below, so the strip moves out of
				// sight before it is made invisible and isOffline is cleared.
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						offline_zone.setVisibility(View.INVISIBLE);
						isOffline = false;
					}
				}, 500);

				int measuredHeight = offline_zone.getMeasuredHeight();
				// Moves the strip down by its own measured height; fillAfter keeps it there until
				// the delayed runnable hides it.
				TranslateAnimation ta = new TranslateAnimation(0, 0, 0, measuredHeight);
				ta.setDuration(400);
				ta.setFillAfter(true);
				offline_zone.startAnimation(ta);

			} else if ("ACTION_SET_MAX_PROGRESS".equals(action))
			{
				// Progress can arrive when this view did not start the download, for example after
				// the view was recreated, so the first message shows the strip.
				if (!isOffline)
				{
					isOffline = true;
					offline_zone.setVisibility(View.VISIBLE);
				}
				// A missing max falls back to 20; each new phase resets progress to 0 under its
				// new title.
				int max = intent.getIntExtra("max", 20);
				String title = intent.getStringExtra("title");
				progressBar.setMax(max);
				offline_text.setText(title);
				progressBar.setProgress(0);

			} else if ("ACTION_PROGRESS".equals(action))
			{
				if (!isOffline)
				{
					isOffline = true;
					offline_zone.setVisibility(View.VISIBLE);
				}
				int progress = intent.getIntExtra("progress", 0);
				String title = intent.getStringExtra("title");
				progressBar.setProgress(progress);
				offline_text.setText(title);
			}
		}
	};

	/**
	 * Answer of the unread-notification check; the selected state of the message button marks that
	 * something is unread.
	 */
	private NetRequestListener<Boolean> onCheckPushNetRequestListener = new NetRequestListener<Boolean>()
	{

		@Override
		public void onNetRequest(Boolean has)
		{

			if (has)
			{
				pc_tishi.setSelected(true);
			} else
			{
				pc_tishi.setSelected(false);
			}

		}
	};

	/**
	 * isMoreAble turns false once a page comes back empty; isLoadingMore is set by getMoreDynamic
	 * and cleared when a next-page reply arrives, so only one next-page request runs at a time.
	 */
	boolean isMoreAble = true;
	boolean isLoadingMore;

	/**
	 * Key is muid and loginType joined as strings, e.g. muid "12345" with type "4" gives "123454".
	 */
	final Result<List<Dynamic>> getCacheDynamics()
	{
		return NewsUtils.getCachedDynamics(activity, muid + loginType);
	}

	/**
	 * pos "0" asks for the first page and replaces the list; any other pos is the last item's
	 * position from the adapter and appends. Every reply ends the pull-to-refresh and hides the
	 * footer.
	 */
	private void getDynamic(final String pos)
	{

		new GetDynamicTask(new NetRequestListener<Result<List<Dynamic>>>()
		{

			@Override
			public void onNetRequest(Result<List<Dynamic>> result)
			{
				pull_refresh_view.completeRefresh();
				footer.setVisibility(View.INVISIBLE);
				if (!pos.equals("0"))
				{
					isLoadingMore = false;
				}
				// Cached items are used only when signed in (the sign-in prompt is gone), the
				// adapter still has no list, and the request returned nothing.
				if (pull_refresh_view_no_login.getVisibility() == View.GONE && dynamicAdapter != null && dynamicAdapter.getDynamics() == null
						&& result == null)
				{
					result = getCacheDynamics();
				}
				if (result == null || result.getData() == null)// 请求失败
				{
					// On failure, items already shown stay and a network toast appears; with
					// nothing shown, the empty placeholder appears unless the sign-in prompt is
					// visible.
					if (dynamicAdapter != null && dynamicAdapter.getDynamics() != null && dynamicAdapter.getDynamics().size() != 0)
					{
						ToastHelper.getInstance(activity).show(R.string.net_creaky);
					} else
					{
						if (pull_refresh_view_no_login.getVisibility() != View.VISIBLE)
						{
							pull_refresh_view_null.setVisibility(View.VISIBLE);
						}
					}
				}

				else if (result.getData().size() == 0)
				{

					// An empty page ends paging: later scrolls to the bottom only refresh the
					// footer state.
					isMoreAble = false;
					dynamicAdapter.setHasMore(false);
					if (dynamicAdapter.getCount() == 0 && pull_refresh_view_no_login.getVisibility() != View.VISIBLE)
					{
						pull_refresh_view_null.setVisibility(View.VISIBLE);
					}
					dynamicAdapter.notifyDataSetChanged();
				}

				else
				{

					isMoreAble = true;
					pull_refresh_view_null.setVisibility(View.GONE);
					if (pos.equals("0"))
					{

						dynamicAdapter.setDynamics(result.getData());

					} else
					{

						dynamicAdapter.addDynamics(result.getData());
					}

					// Fewer than 10 items hides the "more" state. For example, 7 items gives
					// hasMore false, yet isMoreAble stays true. A later idle at the bottom then
					// asks once more, and an empty reply ends paging.
					if (result.getData().size() < 10)
					{
						dynamicAdapter.setHasMore(false);

						dynamicAdapter.notifyDataSetChanged();
					}

					dynamicAdapter.notifyDataSetChanged();
				}

			}
		}, activity, muid, loginType, pos, 0, "0").exe();
	}

	/**
	 * Does nothing when the list has no last position (empty list) or a next-page request is
	 * already running.
	 */
	private void getMoreDynamic()
	{
		if (dynamicAdapter != null)
		{
			String lastDynamicPos = dynamicAdapter.getLastDynamicPos();
			if (!TextUtils.isEmpty(lastDynamicPos) && !isLoadingMore)
			{
				footer.setVisibility(View.VISIBLE);
				isLoadingMore = true;
				getDynamic(lastDynamicPos);
			}
		}
	}

	/**
	 * 获取未登录CCS数据
	 */
	private void getUnLoginCCS()
	{

		// Signed-out counts are cached under the device uid plus "0". A parse failure leaves cac
		// null, which setUnLoginCCS ignores, and the network request runs either way.
		String uid = UrlBuilder.getUid(activity);
		if (!TextUtils.isEmpty(uid))
		{
			String cache = AppPrefs.getCCSCache(activity, uid + "0");
			if (!TextUtils.isEmpty(cache))
			{
				Type type = new TypeToken<Result<CCSModel>>()
				{
				}.getType();
				Gson h = new Gson();
				Result<CCSModel> cac = null;
				try
				{
					cac = h.fromJson(cache, type);

				} catch (Exception e)
				{
					e.printStackTrace();
				}
				setUnLoginCCS(cac);
			}

		}

		final GetCCSTask task = new GetCCSTask(activity, uid, "0", new NetRequestListener<Result<CCSModel>>()
		{
			@Override
			public void onNetRequest(Result<CCSModel> result)
			{
				setUnLoginCCS(result);
			}
		});
		task.exe();
	}

	private void goActivity(Intent intent)
	{
		activity.startActivity(intent);
	}

	/**
	 * The parameters shadow the fields, hence the this. assignments that later requests and cache
	 * keys depend on. Turning paging on again undoes the signed-out state set by initAccountUI.
	 */
	private void hasLogin(final String muid, final String loginType, final String picUrl, final String name)
	{
		dynamicAdapter.setHasMore(true);
		dynamicAdapter.notifyDataSetChanged();

		this.muid = muid;
		this.loginType = loginType;
		pull_refresh_view_no_login.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(picUrl))
		{
			mIvHead.setTag(picUrl);
		}

		imageLoad.loadBitmap(activity, picUrl, new ImageCallback(mIvHead), 0, true, true);
		mTvSinaName.setVisibility(View.VISIBLE);
		mTvSinaName.setText(name);

		// Counts cached for this account show at once; the network result then overwrites them
		// through setLoginCCS.
		String cache = AppPrefs.getCCSCache(activity, muid + loginType);
		if (!TextUtils.isEmpty(cache))
		{
			Type type = new TypeToken<Result<CCSModel>>()
			{
			}.getType();
			Gson h = new Gson();
			Result<CCSModel> cac = null;
			try
			{
				cac = h.fromJson(cache, type);

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			setLoginCCS(cac);
		}

		final GetCCSTask task = new GetCCSTask(activity, muid, loginType, new NetRequestListener<Result<CCSModel>>()
		{

			@Override
			public void onNetRequest(Result<CCSModel> result)
			{
				setLoginCCS(result);

			}
		});
		task.exe();
	}

	String muid;
	String loginType;

	/**
	 * Checks the first account type ("1") before the second ("4"), else falls to the signed-out
	 * state. mWeiboUser is reread only when null, which is why the settings click clears it.
	 */
	private void initAccountUI()
	{
		if (mWeiboUser == null)
			mWeiboUser = AppPrefs.getWeiboUser(activity);

		if (mWeiboUser != null)// sina
		{
			hasLogin(String.valueOf(mWeiboUser.getId()), "1", mWeiboUser.getAvatar_large(), mWeiboUser.getScreen_name());
			dynamicAdapter.setUser(1, mWeiboUser, null);
		} else
		{
			mQihooUser = AppPrefs.getLoginUser(activity);
			if (mQihooUser != null)
			{
				String name = mQihooUser.getNickname();
				// Display name falls back from nickname to username to login email.
				if (TextUtils.isEmpty(name))
				{
					name = mQihooUser.getUsername();
				}
				if (TextUtils.isEmpty(name))
				{
					name = mQihooUser.getLoginemail();
				}
				hasLogin(String.valueOf(mQihooUser.getQid()), "4", mQihooUser.getHead_pic(), name);
				dynamicAdapter.setUser(4, null, mQihooUser);
			} else// none.
			{
				// Signed out: the ids are cleared, the list is emptied, paging is off and the
				// sign-in prompt is shown.
				muid = null;
				loginType = null;
				mTvSinaName.setVisibility(View.INVISIBLE);
				mIvHead.setImageDrawable(null);
				pull_refresh_view_no_login.setVisibility(View.VISIBLE);
				dynamicAdapter.setHasMore(false);
				dynamicAdapter.notifyDataSetChanged();
				if (dynamicAdapter != null)
				{
					dynamicAdapter.clearDynamics();
					dynamicAdapter.notifyDataSetChanged();
				}
				// The comment count is reset here because getUnLoginCCS and setUnLoginCCS never
				// touch it.
				setCCSCount(tv_mycomment_count, "0");
				getUnLoginCCS();
				mIvHead.setScaleType(ScaleType.CENTER);
				mIvHead.setImageResource(R.drawable.default_head);
				persenalMainView.scrollToDown();
			}
		}


	}

	/**
	 * Hides the strip unless a download is running, so a reused view keeps showing progress.
	 */
	private void initOfflineReveiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_FINISH");
		filter.addAction("ACTION_SET_MAX_PROGRESS");
		filter.addAction("ACTION_PROGRESS");
		filter.addAction("ACTION_FINISH");

		activity.registerReceiver(offlineBroadcastReceiver, filter);
		if (!isOffline)
		{
			offline_zone.setVisibility(View.INVISIBLE);
		}
	}

	private void initViews(View view)
	{
		persenalMainView = (PersenalMainView) view.findViewById(R.id.pmainview);
		pull_refresh_view_no_login = view.findViewById(R.id.pull_refresh_view_no_login);
		pull_refresh_view_null = view.findViewById(R.id.pull_refresh_view_null);
		tv_mycomment_count = (TextView) view.findViewById(R.id.tv_mycomment_count);

		tv_mysubscribe_count = (TextView) view.findViewById(R.id.tv_mysubscribe_count);
		tv_mycollection_count = (TextView) view.findViewById(R.id.tv_mycollection_count);
		tv_myshare_count = (TextView) view.findViewById(R.id.tv_myshare_count);
		view.findViewById(R.id.title_edit).setOnClickListener(this);
		pc_tishi = view.findViewById(R.id.pc_tishi);
		pc_tishi.setOnClickListener(this);
		mIvHead = (ImageView) view.findViewById(R.id.userhead);
		mTvSinaName = (TextView) view.findViewById(R.id.tv_sinaname);
		mIvHead.setOnClickListener(this);
		view.findViewById(R.id.setting).setOnClickListener(this);
		view.findViewById(R.id.down).setOnClickListener(this);
		view.findViewById(R.id.rl_mysubscribe).setOnClickListener(this);
		view.findViewById(R.id.rl_mycollection).setOnClickListener(this);
		view.findViewById(R.id.rl_myshare).setOnClickListener(this);
		view.findViewById(R.id.rl_mycomment).setOnClickListener(this);
		view.findViewById(R.id.rl_mysubscribe).setOnClickListener(this);
		view.findViewById(R.id.update).setOnClickListener(this);

		view.findViewById(R.id.stopOffline).setOnClickListener(this);

		offline_zone = view.findViewById(R.id.offline_zone);
		offline_text = (TextView) view.findViewById(R.id.offline_text);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		// The footer is inflated without a parent and handed to DynamicAdapter; getDynamic and
		// getMoreDynamic toggle its visibility.
		footer = LayoutInflater.from(activity).inflate(R.layout.listview_footer_pull_refresh, null);
		footer.setOnClickListener(this);
		pull_refresh_view = (PullRefreshView) view.findViewById(R.id.pull_refresh_view);

		dynamic_list = (Pull_Refresh_ListView) view.findViewById(R.id.dynamic_list);
		pull_refresh_view.setRefreshListener(this);

		dynamic_list.setOnScrollListener(this);
		// The adapter starts with a null list, which getDynamic tests to decide on the cache
		// fallback.
		dynamicAdapter = new DynamicAdapter(null, activity, this, footer);
		dynamic_list.setAdapter(dynamicAdapter);
		dynamic_list.setDivider(this.getResources().getDrawable(2131099841));
		dynamic_list.setDividerHeight(1);

	}

	/**
	 * isOffline is set before the service can broadcast, so the download button is ignored from
	 * this point on. The animation slides the strip up from its own height into place.
	 */
	final void offLine()
	{
		isOffline = true;
		offline_zone.setVisibility(View.VISIBLE);
		activity.startService(new Intent(activity, OffLineService.class));
		int measuredHeight = offline_zone.getMeasuredHeight();
		TranslateAnimation ta = new TranslateAnimation(0, 0, measuredHeight, 0);
		ta.setDuration(400);
		offline_zone.startAnimation(ta);
		progressBar.setProgress(0);
		offline_text.setText("正在加载...");
	}

	private void replyCmt(Dynamic dynamic)
	{
		String text = "";
		if (dynamic != null)
		{
			String name = dynamic.getName();
			String content = dynamic.getContent();
			try
			{
				// 去除这条评论的回复部分
				if (content.contains("//@"))
				{
					int indexOf = content.indexOf("//@");
					content = content.substring(0, indexOf);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			text = " // @" + name + ": " + content;
		}
		// Needs a signed-in account. It opens the compose screen only when the item carries news,
		// and the short URL falls back to the news object's own.
		if (mWeiboUser == null && mQihooUser == null)
		{
			ToastHelper.getInstance(activity).show(R.string.account_tip);

		} else
		{
			if (dynamic.getNews() != null)
			{

				String shortUrl = dynamic.getNews().getUrl();
				News news = dynamic.getNews().getNews();
				if (news != null)
				{
					if (TextUtils.isEmpty(shortUrl) && news != null)
					{
						shortUrl = news.getU();
					}
					// Request code 1 equals REQ_CODE, so coming back from the compose screen
					// rereads the account and reloads the first page.
					startActivityForResult(new Intent(activity, SendCommntActivity.class).putExtra("news", news).putExtra("shortUrl", shortUrl)
							.putExtra("from", 1).putExtra("text", text).putExtra("fid", dynamic.getFid()).putExtra("fp", dynamic.getFp()), 1);
				}

			}

		}
	}

	/**
	 * Applies all four counts only when the result, its data and its count block are present;
	 * setCCSCount also skips empty values.
	 */
	final void setLoginCCS(Result<CCSModel> result)
	{

		if (result != null && result.getData() != null && result.getData().getCount() != null)
		{
			CCSModel ccs = result.getData();
			setCCSCount(tv_mycomment_count, ccs.getCount().getCmt());
			setCCSCount(tv_mysubscribe_count, ccs.getCount().getSub());
			setCCSCount(tv_mycollection_count, ccs.getCount().getCol());
			setCCSCount(tv_myshare_count, ccs.getCount().getShare());
		}
	}

	/**
	 * Records in preferences whether the signed-out user has any subscriptions or favourites (both
	 * "0" means none), then updates three counts but not comments.
	 */
	final void setUnLoginCCS(Result<CCSModel> result)
	{
		if (result != null && result.getData() != null && result.getData().getCount() != null)
		{
			CCSModel ccs = result.getData();
			if (ccs.getCount().getSub().equals("0") && ccs.getCount().getCol().equals("0"))
			{
				AppPrefs.setHasUnLoginData(activity, false);
			} else
			{
				AppPrefs.setHasUnLoginData(activity, true);
			}
			setCCSCount(tv_mysubscribe_count, ccs.getCount().getSub());
			setCCSCount(tv_mycollection_count, ccs.getCount().getCol());
			setCCSCount(tv_myshare_count, ccs.getCount().getShare());
		}
	}

	private void showOfflineDialog()
	{
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setTitle(R.string.offline_confirm_title);
		confirmDialog.setMessage(R.string.offline_confirm_content);
		confirmDialog.setOkBackground(R.drawable.change_conform_bt_bg);
		confirmDialog.setCancelBackground(R.drawable.change_cancel_bt_bg);
		confirmDialog.setOkText(R.string.offline_confirm);
		confirmDialog.setCancelText(R.string.offline_cancel);
		Resources resources = getResources();
		confirmDialog.setOkTextColor(resources.getColorStateList(2130838099));
		confirmDialog.setCancelTextColor(resources.getColorStateList(2130838098));
		// OK starts the download; cancel just closes.
		confirmDialog.show(new OnDialogClickListener()
		{

			@Override
			public void onOkPressed()
			{
				offLine();
			}

			@Override
			public void onCancelPressed()
			{
			}
		});
	}

	/**
	 * Only REQ_CODE results (settings, login, reply) reload the first page and refetch
	 * subscriptions. A result comes before onResume, so the account is read first: the page
	 * is then the current account's, not the one before a sign-out.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE)
		{
			initAccountUI();
			getDynamic("0");
			GetMySubscribeTask getMySubscribeTask = new GetMySubscribeTask(activity, 0, 8, null);
			getMySubscribeTask.exe();
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		// Stored first because the view setup, receivers and tasks all use this field.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v)
	{
		final int id = v.getId();
		if (id == R.id.load_more)
		{
			getMoreDynamic();
		} else if (id == R.id.update)
		{
			// Closes the drag view only when hosted by MainActivity.
			if (activity != null && activity instanceof MainActivity)
			{
				MainActivity mainActivity = (MainActivity) activity;
				mainActivity.closeDragView();
			}

		} else if (id == R.id.rl_mycollection)// 我的收藏
		{

			(new EventTask(activity, "YOUR_EVENT_APP_ID", "personal_shoucang")).exe();
			goActivity(new Intent(activity, FavorActivity.class));
			BaseUtil.umengEventAnalytic(activity, "Sidebar_bottom_menu_bookmark");
		} else if (id == R.id.rl_myshare)// 我分享的
		{
			(new EventTask(activity, "YOUR_EVENT_APP_ID", "personal_share")).exe();
			Intent intent;
			// Without an account the tap opens the login list instead.
			if (mWeiboUser == null && mQihooUser == null)
			{
				intent = new Intent(activity, LoginListActivity.class);

			} else
			{
				intent = new Intent(activity, MyShareActivity.class);
				// Avatar and name come from whichever account has a non-empty avatar; the name
				// falls back from nickname to username, else an empty string.
				if (mWeiboUser != null && !TextUtils.isEmpty(mWeiboUser.getAvatar_large()))
				{
					intent.putExtra("head_mig_url", mWeiboUser.getAvatar_large());
					intent.putExtra("nick_name", mWeiboUser.getName());
				} else if (mQihooUser != null && !TextUtils.isEmpty(mQihooUser.getHead_pic()))
				{
					intent.putExtra("head_mig_url", mQihooUser.getHead_pic());
					String name = "";
					if (!TextUtils.isEmpty(mQihooUser.getNickname()))
					{
						name = mQihooUser.getNickname();
					} else if (!TextUtils.isEmpty(mQihooUser.getUsername()))
					{
						name = mQihooUser.getUsername();
					}
					intent.putExtra("nick_name", name);
				}
			}
			goActivity(intent);

		} else if (id == R.id.rl_mycomment)// 我的评论
		{
			(new EventTask(activity, "YOUR_EVENT_APP_ID", "personal_comment")).exe();
			Intent intent;
			if (mWeiboUser == null && mQihooUser == null)
			{
				intent = new Intent(activity, LoginListActivity.class);

			} else
			{
				intent = new Intent(activity, CommentActivity.class);
				if (mWeiboUser != null && !TextUtils.isEmpty(mWeiboUser.getAvatar_large()))
				{
					intent.putExtra("head_mig_url", mWeiboUser.getAvatar_large());
				} else if (mQihooUser != null && !TextUtils.isEmpty(mQihooUser.getHead_pic()))
				{
					intent.putExtra("head_mig_url", mQihooUser.getHead_pic());
				}
			}
			goActivity(intent);

		} else if (id == R.id.down)// save
		{
			// Ignored while a download runs; asks for confirmation first when NewsUtils says so.
			if (!isOffline)
			{
				if (NewsUtils.needOfflineConfirm((Context) activity))
				{
					showOfflineDialog();
				} else
				{
					offLine();
				}

			}

		} else if (id == R.id.rl_mysubscribe)// 我的订阅
		{
			(new EventTask(activity, "YOUR_EVENT_APP_ID", "personal_dingyue")).exe();
			startActivity(new Intent(activity, MySubsActivity.class));
		} else if (id == R.id.setting)// setting
		{
			// Clearing the cached user makes initAccountUI reread it after settings return, so a
			// sign-out or switch is picked up.
			mWeiboUser = null;
			startActivityForResult(new Intent(activity, GeneralSettingsActivity.class), REQ_CODE);
			BaseUtil.umengEventAnalytic(activity, "center_menu_setting");

		} else if (id == R.id.pc_tishi)// 消息
		{

			startActivity(new Intent(activity, TongZhiListActivity.class));
			BaseUtil.umengEventAnalytic(activity, "center_message");
		} else if (id == R.id.title_edit || id == R.id.userhead)
		{
			// Signed out opens login under REQ_CODE. Signed in opens the profile only for the
			// second account type, reread from preferences first.
			if (mWeiboUser == null && mQihooUser == null)
			{
				Intent intent = new Intent(activity, LoginListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, REQ_CODE);
			} else
			{
				Intent intent = new Intent(activity, PersonalProfileActivity.class);
				if (mQihooUser != null)
				{
					mQihooUser = AppPrefs.getLoginUser(activity);
					intent.putExtra("user", mQihooUser);
					startActivityForResult(intent, PERSONAL_PROFILE_CHANGED);
				}
			}

		} else if (id == R.id.stopOffline)
		{
			// The type 1 extra asks the service to stop; the strip hides once ACTION_FINISH
			// arrives.
			if (isOffline)
			{
				offline_text.setText("正在关闭离线下载...");
				Intent i = new Intent(activity, OffLineService.class);
				i.putExtra("type", 1);
				activity.startService(i);
			}
		}

	}

	@Override
	public void onCommentClick(Dynamic dynamic)
	{
		replyCmt(dynamic);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The inflated view is kept across view recreations. It must leave its old parent because
		// a view can have only one, and the receiver is registered again because onDestroyView
		// removed it.
		if (mMain != null)
		{
			ViewParent parent = mMain.getParent();
			if (parent != null && (parent instanceof ViewGroup))
			{
				((ViewGroup) parent).removeView(mMain);
			}
			initOfflineReveiver();
			return mMain;
		}
		mMain = inflater.inflate(R.layout.center_layout, container, false);
		initViews(mMain);
		initOfflineReveiver();
		// The first page is fetched only on the first inflation; onResume fetches it again
		// afterwards.
		getDynamic("0");
		return mMain;
	}

	@Override
	public void onDestroyView()
	{
		activity.unregisterReceiver(offlineBroadcastReceiver);
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	public void onRefresh()
	{
		getDynamic("0");
	}

	@Override
	public void onResume()
	{
		// The account is read before the fetch so muid and loginType match the current account;
		// the page-start analytics call pairs with onPause.
		super.onResume();
		initAccountUI();

		final CheckPushTishiTask checkPushTishiTask = new CheckPushTishiTask(activity, onCheckPushNetRequestListener);
		checkPushTishiTask.exe();

		getDynamic("0");
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	// 动态滚动的监听
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		final int lastItem = view.getLastVisiblePosition();
		// Index of the last item, e.g. 11 items give 10. The next page is tried only when that
		// item is visible at rest.
		int count = view.getCount() - 1;
		switch (scrollState)
		{
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoad.getInstence().setScrolling(false);
			if (lastItem == count)
			{
				if (isMoreAble)
				{
					dynamicAdapter.setHasMore(isMoreAble);
					dynamicAdapter.notifyDataSetChanged();
					getMoreDynamic();
				} else
				{
					dynamicAdapter.setHasMore(isMoreAble);
					dynamicAdapter.notifyDataSetChanged();
				}

			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoad.getInstence().setScrolling(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onZanClick(final Dynamic dynamic, final TextView view)
	{
		// Status 0 adds one like and marks the item liked. Status 108 marks it liked and shows an
		// "already" toast without changing the count. A null result shows the network toast.
		DiggDynamicTask diggTask = new DiggDynamicTask(activity, dynamic, new NetRequestListener<Result<List<String>>>()
		{

			@Override
			public void onNetRequest(Result<List<String>> result)
			{
				if (result == null)
				{
					ToastHelper.getInstance(activity).show(R.string.net_creaky);
				} else
				{
					if (result.getStatus() == 0)
					{
						dynamic.setDigg(dynamic.getDigg() + 1);
						dynamic.setDingType(1);
						dynamic.setHasDigged(true);
						view.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.dyn_zan_red), null, null, null);
						dynamicAdapter.notifyDataSetChanged();
					}
					if (result.getStatus() == 108)
					{
						dynamic.setHasDigged(true);
						view.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.dyn_zan_red), null, null, null);
						ToastHelper.getInstance(activity).show(R.string.already_dig);
					}
				}
			}
		});
		diggTask.exe();
	}

	/**
	 * A null view, or a null or empty count, leaves the text as it was.
	 */
	protected void setCCSCount(TextView tv, String count)
	{
		if (tv != null && !TextUtils.isEmpty(count))
		{
			tv.setText(count);
		}
	}

}
