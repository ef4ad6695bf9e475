/*
 * Shows the user's subscription list in a ListView, with pull-to-refresh and loading of more pages
 * as the user scrolls, both fetched through GetMySubscribeTask. refresh asks from pos 0 and
 * onNetTopRequestListener replaces the adapter data. When scrolling stops on the last row and
 * isMoreAble is true, a request from pos goes out and onNetBottomRequestListener appends the
 * result. pos is set from the last received item's pos field, so each page continues after the
 * previous one. The cached list under MYSUBS_LIST fills the view on resume, on tab 0, and when a
 * refresh fails. A Weibo SSO handler is created in onCreate and receives activity results
 * forwarded by MainActivity.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.stats.agent.SCEventAnalytic;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.activity.MainActivity;
import com.so.news.activity.SubscriberActivity;
import com.so.news.adpter.MySubscribeAdapter;
import com.so.news.adpter.SubscribesAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.model.Result;
import com.so.news.model.Subscribed;
import com.so.news.task.GetMySubscribeTask;
import com.so.news.widget.PullRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅页面
 * 
 */
public class MySubsFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, MainActivity.ActivityResultListener,
		SubscriberActivity.FragmentPagerCheckedListener {

	/** 默认请求的条数 **/
	public static final int DEFAULT_REQUEST_SIZE = 8;

	/** 我的订阅列表 **/
	private ListView mysubs_listview;
	/** 订阅适配器 **/
	MySubscribeAdapter mySubsAdapter;
    private SubscribesAdapter recommendAdapter;
    private Button btnSubAdd;
	
	/** 是否有下一页数据 **/
	boolean isMoreAble = true;

	Activity activity;
	
	/**
	 * Paging offset sent to the task. It is reset to 0 by refresh and then taken from the last
	 * item of each successful response.
	 */
	int pos = 0;
	/**
	 * Page size, starting at 8, the same value as DEFAULT_REQUEST_SIZE.
	 */
	int reqSize = 8;

	/** 我的订阅 **/
	public static final String MYSUBS_LIST = "mysubs_list";

	/**
	 * Channel id given to the pull view and used as the refresh-time key in AppPrefs.
	 */
	public static final String CHANNEL_MYSUBS = "mysubs";

	View reload;
	View nodata;
	View loading_view;
	View footer;
	PullRefreshView pull_refresh_view;
    /**SSO接口回调引用**/
    private SsoHandler mSsoHandler;
    /**微博验证引用**/
    private WeiboAuth mWeibo;

	private TextView tv_nodata;
	
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registers for host tab changes, so onChecked can reload the cache when tab 0 is shown.
		if (activity instanceof SubscriberActivity) {
			((SubscriberActivity) activity).setPagerCheckedListener(this);
		}
		View view = inflater.inflate(R.layout.mysubs_fragment, container,
				false);
		initViews(view);
		// The first load runs on every view creation. The spinner stays visible until a response
		// arrives.
		refresh(false);
		loading_view.setVisibility(View.VISIBLE);
		return view;
	}

	private void initViews(View view) {
	    btnSubAdd=(Button) view.findViewById(R.id.btnSubAdd);
	    btnSubAdd.setOnClickListener(this);
		pull_refresh_view = (PullRefreshView) view
				.findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setRefreshListener(refreshListener);
        pull_refresh_view.setChannelId(CHANNEL_MYSUBS);
        
		reload = view.findViewById(R.id.reload);
		reload.setOnClickListener(this);
		
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		nodata = view.findViewById(R.id.nodata);
		nodata.setClickable(true);
		loading_view = view.findViewById(R.id.loading_view);
		// The footer is inflated without a parent and hidden until a page load starts.
		footer = LayoutInflater.from(activity).inflate(
				R.layout.footer_loading_view, null);
		((TextView) footer.findViewById(R.id.txtLoadMsg)).setText("正在加载…");
		footer.setVisibility(View.GONE);
		
		mysubs_listview = (ListView) view.findViewById(R.id.mysubs_listview);
		// The footer is added before setAdapter, which older Android versions require.
		mysubs_listview.addFooterView(footer);
		mysubs_listview.setOnScrollListener(this);
		mySubsAdapter = new MySubscribeAdapter(activity, null);
		recommendAdapter=new SubscribesAdapter(mSsoHandler,activity, null);
		mysubs_listview.setAdapter(mySubsAdapter);
	}

	private PullRefreshView.OnRefreshListener refreshListener = new PullRefreshView.OnRefreshListener() {
        
        @Override
        public void onRefresh() {
            refresh(false);
        }
    };

	/**
	 * 
	 * @param withCount
	 *            true以当前实际加载个数进行加载，false每次按{@link #reqSize}个数刷新
	 */
	final void refresh(boolean withCount) {
		// The local reqSize shadows the field. With withCount true and more rows loaded than the
		// page size, all loaded rows are requested at once. Example: 20 rows loaded gives 20,
		// otherwise 8. Every caller shown passes false.
		pos = 0;
		int reqSize = this.reqSize;
		if (mySubsAdapter.getCount() > this.reqSize && withCount) {
			reqSize = mySubsAdapter.getCount();
		}
		
		new GetMySubscribeTask(activity, pos, reqSize, onNetTopRequestListener)
		.exe();
		
		// 隐藏空白显示
		reload.setVisibility(View.GONE);
		nodata.setVisibility(View.GONE);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * getCount includes the footer, so c is the footer's index and the check fires only when the
	 * footer row is visible.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lapp = view.getLastVisiblePosition();
		int c = view.getCount() - 1;
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (lapp == c) {
				if (isMoreAble) {
					footer.setVisibility(View.VISIBLE);
					new GetMySubscribeTask(activity, pos, reqSize, onNetBottomRequestListener)
							.exe();
					// Cleared before the response arrives, so repeated idle events do not start
					// duplicate page requests. The bottom listener sets it again.
					isMoreAble = false;
				} else {
					footer.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 刷新结果
	 */
	private NetRequestListener<Result<ArrayList<Subscribed>>> onNetTopRequestListener = new NetRequestListener<Result<ArrayList<Subscribed>>>() {

		public void onNetRequest(Result<ArrayList<Subscribed>> result) {
			pull_refresh_view.completeRefresh();
			loading_view.setVisibility(View.GONE);
			// Status 0 means success. Any other status or a null result uses the cache instead.
			if (result != null && result.getStatus() == 0) {
				try {
					ArrayList<Subscribed> list = result.getData();
					if (list != null && list.size() > 0) {
						// A short page ends paging. Example: with reqSize 8, 5 rows set isMoreAble
						// to false and 8 rows set it to true. This compares against the field, not
						// the possibly larger count that refresh used.
						if (reqSize > list.size()) {
							isMoreAble = false;
						} else {
							isMoreAble = true;
						}
                        mySubsAdapter.setData(list);
						mySubsAdapter.notifyDataSetChanged();
						nodata.setVisibility(View.GONE);
						// If Integer.valueOf throws on a bad pos, the catch below also skips
						// storing the refresh time.
						pos = Integer.valueOf(list.get(list.size() - 1).getPos());
					} else {
			            mySubsAdapter.setData(null);
						mySubsAdapter.notifyDataSetChanged();
						nodata.setVisibility(View.VISIBLE);
					}

					// The refresh time is stored only after a successful response, whether or not
					// it held rows.
					AppPrefs.setRefreshTime(activity, System.currentTimeMillis(), CHANNEL_MYSUBS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On failure the cached list is shown. The error toast and reload button appear
				// only when the cache is empty too.
				nodata.setVisibility(View.GONE);
				mySubsAdapter.setData(NewsUtils.getSubscribedList(activity, MYSUBS_LIST));
				mySubsAdapter.notifyDataSetChanged();
				int count = mySubsAdapter.getCount();
				if (count == 0) {
					ToastHelper.getInstance(activity).show(R.string.loading_news_error);
					reload.setVisibility(View.VISIBLE);
				}else if(count < reqSize){
				}
				
			}
		};
	};

	/**
	 * 翻页
	 */
	private NetRequestListener<Result<ArrayList<Subscribed>>> onNetBottomRequestListener = new NetRequestListener<Result<ArrayList<Subscribed>>>() {

		// Unlike the top listener, this one does not end the pull-to-refresh animation, since it
		// serves scroll paging.
		public void onNetRequest(Result<ArrayList<Subscribed>> result) {
			loading_view.setVisibility(View.GONE);
			if (result != null && result.getStatus() == 0) {
				try {
					ArrayList<Subscribed> list = result.getData();
					if (list != null && list.size() > 0) {
						if (reqSize > list.size()) {
							isMoreAble = false;
						} else {
							isMoreAble = true;
						}

						mySubsAdapter.addData(list);
						mySubsAdapter.notifyDataSetChanged();
				        pos = Integer.valueOf(list.get(list.size() - 1).getPos());
					}
					// The footer is hidden for a status 0 response, even when that page is
					// empty.
					footer.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				footer.setVisibility(View.GONE);
				// After a failed page, isMoreAble is re-enabled so the next stop at the bottom
				// retries. After an empty status-0 page it stays false, which ends paging.
				isMoreAble = true;
			}
		};
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:
			refresh(false);
			// The spinner is shown again because refresh only hides the reload and empty views.
			loading_view.setVisibility(View.VISIBLE);
			break;
		case R.id.btnSubAdd:
		    // Switches the host pager to page 1 when hosted by SubscriberActivity.
		    if (activity instanceof SubscriberActivity) {
                ((SubscriberActivity) activity).setCurrentPage(1);
            }
		    break;
		}
	}

	/**
	 * 装载本地缓存的数据
	 */
	private void setMySubs() {
		// A null cached list leaves the adapter and the empty view unchanged. An empty list shows
		// the empty view.
		if (mySubsAdapter != null) {
		    List<Subscribed> dataList = NewsUtils.getSubscribedList(activity, MYSUBS_LIST);
			if (dataList != null) {
				mySubsAdapter.setData(dataList);
				mySubsAdapter.notifyDataSetChanged();

				if (dataList.size() > 0) {
					nodata.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void onActivityResultCallback(int requestCode, int resultCode, Intent data) {
		// mSsoHandler is built in onCreate. The result is forwarded only when the handler exists.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void onChecked(int position) {
		// Only tab 0 triggers a reload from the cache.
		switch (position) {
		case 0:
			setMySubs();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Builds the Weibo auth object with an app key, redirect URL and scope "all", and the SSO
		 // handler that receives forwarded activity results.
		 mWeibo =new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html", "all");
		 // 利用WeiboSDK.jar包提供的SSOHandler处理结果
	        mSsoHandler=new SsoHandler(activity,mWeibo);
        mSsoHandler = new SsoHandler(activity, mWeibo);
		// Activity results reach this fragment only when it is hosted by MainActivity.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).setActivityResultListener(this);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The cache is reloaded on every resume, on top of any network data already shown.
		setMySubs();
	    // 页面统计开始，以类名作为页面名
	    SCEventAnalytic.onPageStart(this.getClass().getSimpleName());
	}
	
	public void onPause() {
		super.onPause();
		// 页面统计结束，与onPageStart中的页面名一致
		SCEventAnalytic.onPageEnd(this.getClass().getSimpleName());
	}
}
