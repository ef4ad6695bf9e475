/*
 * Shows a channel's list of recommended news, filling it first from the local database plus
 * locally stored pushed items, then from network fetches. On first view, queryData reads the cache
 * on a worker thread and posts it to mHandler, which rebuilds the adapter and may start a pull
 * refresh. Pull refresh and the reload button go through refresh(), which sends GetYouLikeTask
 * results to onNetRequestListener; paging at the list end goes through getMoreNews() and
 * onMoreNetRequestListener. The isMoreAble flag, the saved last update time for the channel and
 * the footer views carry state between these paths. Short status messages are shown through
 * startPopText.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.NewsListAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.YouLikeUtils;
import com.so.news.util.NewsUtils;
import com.so.news.db.NewsDao;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.task.GetYouLikeDownTask;
import com.so.news.task.GetYouLikeTask;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.Pull_Refresh_ListView;

import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, NewsListAdapter.OnMoreDataListener, PullRefreshView.OnRefreshListener {

	/**
	 * The inflated root is kept so later onCreateView calls return the same view instead of
	 * building a new one.
	 */
	private View mMain;
	/**
	 * Read from the fragment arguments in onCreate; getChannelId returns an empty string while it
	 * is null.
	 */
	private String channelId;
	NewsListAdapter newsListAdapter;
	Activity activity;
	Pull_Refresh_ListView news_listview;
	View loading_view, reload, footer, bar;
	PullRefreshView pull_refresh_view;
	MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener;
	TextView loading_text,pop_text;


	/**
	 * Of the actions registered in onCreate, only the push-delete one changes the list: it drops
	 * the item with the given url from the adapter and redraws.
	 */
	private BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ACTION_PUSH_DELETE".equals(action)) {
				String url = intent.getStringExtra("url");
				if(newsListAdapter!=null){
					newsListAdapter.removePushUrl(url);
					newsListAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Handles refresh results: it saves the current time as the channel's last update, hides the
	 * spinners and jumps to the top; a null result shows the no-connection message instead of
	 * changing the list.
	 */
	private NetRequestListener<List<News>> onNetRequestListener = new NetRequestListener<List<News>>() {
		@SuppressWarnings("deprecation")
		@Override
		public void onNetRequest(List<News> result) {
			ImageLoad.getInstence().setScrolling(false);
			if (onRefreshCompleteListener != null) {
				onRefreshCompleteListener.onRefreshComplete(getChannelId());
			}

			long currentTime= System.currentTimeMillis();
			String channelId=getChannelId();
			AppPrefs.setLastUpdateTime(activity, currentTime,
					channelId);
			
			loading_view.setVisibility(View.GONE);
			news_listview.setSelection(0);
			pull_refresh_view.completeRefresh();
			// Becomes true when the current first item's time is more than two hours (7200000 ms)
			// before now; for example, an item three hours old passes the list to setNews_list,
			// while one an hour old removes top news and calls setData.
			boolean fixFirstItem = false;
			if (result != null) {
				if (result.size() > 0) {
					String moreNews = "共找到" + result.size() + "条符合您兴趣的新闻";
					startPopText(moreNews, 2500);
					News firstOldItem = newsListAdapter.getFirstItem();
					if (firstOldItem != null) {
						long timeInMillis = NewsUtils.parseTimeMillis(firstOldItem
								.getP());
						// A parsed time of zero never sets the flag, so such items always take the
						// removeTopNews path.
						if (timeInMillis != 0
								&& (currentTime - timeInMillis) > 7200000L) {
							fixFirstItem = true;
						}
					}
					if (fixFirstItem) {
						newsListAdapter.setNews_list(result);
					} else {
						newsListAdapter.removeTopNews();
						newsListAdapter.setData(result);
					}
					newsListAdapter.notifyDataSetChanged();
					footer.setVisibility(View.VISIBLE);
				} 
			}else{
				String moreNews = activity.getResources().getString(R.string.no_connection_text_refreash);
				startPopText(moreNews, 2000);
			}

			// Checked after every result, including null or empty ones, so the reload button shows
			// only when the adapter ends up holding nothing.
			if (newsListAdapter.getCount() == 0) {
				reload.setVisibility(View.VISIBLE);
			} else {
				reload.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * True while a page-down load may start; onMore clears it before fetching and this listener
	 * sets it again from the result.
	 */
	boolean isMoreAble=true;
		/**
		 * Handles page-down results: items are appended on success, while a null result (no
		 * connection) or an empty one (no more news) clears isMoreAble and switches the footer to
		 * its tap-to-load state with the spinner hidden.
		 */
		@SuppressWarnings("deprecation")
		private NetRequestListener<List<News>> onMoreNetRequestListener = new NetRequestListener<List<News>>() {
		@Override
		public void onNetRequest(List<News> result) {
			ImageLoad.getInstence().setScrolling(false);
			if(result==null){
				isMoreAble=false;
				String moreNews = activity.getResources().getString(R.string.no_connection_text_refreash);
				startPopText(moreNews, 2000);
			}else{
				if (result.size() > 0) {
					isMoreAble=true;
					newsListAdapter.addData(result);
					newsListAdapter.notifyDataSetChanged();
				} else {
					isMoreAble=false;
					String moreNews = activity.getResources().getString(R.string.no_more_news_text);
					startPopText(moreNews, 2000);
				}
			}
			if(isMoreAble){
				loading_text.setText(R.string.show_more_loading);
				bar.setVisibility(View.VISIBLE);
			}else{
				loading_text.setText("点击查看更多新闻\u001f");
				bar.setVisibility(View.GONE);
			}
		}
	};

	
	
	/**
	 * Starts at Long.MAX_VALUE so the first refresh is never throttled.
	 */
	private long lastDeltaTime=Long.MAX_VALUE;
	/**
	 * Receives cached lists from queryData and replaces the adapter with a new one built on them,
	 * so any earlier list contents are discarded.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			
			@SuppressWarnings("unchecked")
			List<News> results = (List<News>) msg.obj;
			newsListAdapter = new NewsListAdapter(activity, results,
					RecommendFragment.this);
			news_listview.setAdapter(newsListAdapter);
			if (newsListAdapter.getCount() != 0) {
				reload.setVisibility(View.GONE);
				loading_view.setVisibility(View.GONE);
				footer.setVisibility(View.VISIBLE);
			}
			// Type 0 comes from the initial load and may trigger a network refresh; type 1 comes
			// after an offline download and only shows the cache.
			switch (what) {
			case 0:
				autoRefreshIfNeeded();
				break;
			case 1:
			default:

			}
			
		}
	};
	
	/**
	 * Pages from the last item's time order; with an empty list nothing is fetched and isMoreAble
	 * is set back so a later attempt can run.
	 */
	private void getMoreNews(){
		News last = newsListAdapter.getLastItem();
		if (last != null) {
			//取新闻
			long timestamp = last.getTimeOder();
			GetYouLikeDownTask gmn = new GetYouLikeDownTask(activity,
					getChannelId(), "1", timestamp, onMoreNetRequestListener);
			gmn.exe();
		}else{
			isMoreAble=true;	
		}
	}
	
	private void initData(){
		queryData(0);
	}
	
	private void initViews(View root) {

		// The footer is inflated without a parent and starts hidden; the listeners make it visible
		// once the list has data.
		footer = LayoutInflater.from(activity).inflate(R.layout.list_more, null);
		footer.setOnClickListener(this);
		loading_text = (TextView) footer.findViewById(R.id.loading_text);
		bar = footer.findViewById(R.id.bar);
		footer.setVisibility(View.GONE);
		pull_refresh_view=(PullRefreshView) root.findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setRefreshListener(this);
		pull_refresh_view.setChannelId(getChannelId());
		news_listview = (Pull_Refresh_ListView) root
				.findViewById(R.id.news_listview);
		// The footer must be added before setAdapter is first called.
		news_listview.addFooterView(footer);
		newsListAdapter = new NewsListAdapter(activity, null,
				RecommendFragment.this);
		news_listview.setAdapter(newsListAdapter);
		loading_view = root.findViewById(R.id.loading_view_);
		reload = root.findViewById(R.id.reload);
		reload.setOnClickListener(this);
		pop_text=(TextView)root.findViewById(R.id.pop_text);
		initData();

	}

	/**
	 * Runs the database and preference reads off the main thread; pushed items come first,
	 * followed by up to 20 cached rows ordered by timeOder and bounded by the last update time and
	 * two hours before it.
	 */
	private void queryData(final int type) {
		new Thread(new Runnable() {
			public void run() {
				long lastUpdateTime = AppPrefs
						.getLastUpdateTime(activity, getChannelId());
				//查数据库缓存
				List<News> result = new NewsDao<News>(activity).query(
						News.class, getChannelId(), 0, 20, "timeOder",
						lastUpdateTime,
						lastUpdateTime - 7200000L);
				//加上推送缓存
				Message msg = new Message();
				msg.what = type;
				List<News> pushList = YouLikeUtils.getLocalTopNews(activity);
				// When there are no pushed items, the cached list is used as it is.
				if(pushList!=null&&pushList.size()>0){
					pushList.addAll(result);
				}else{
					pushList=result;
				}
				msg.obj = pushList;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void refresh() {
		// Number of items to request; 15 is used only when the request is throttled, and then
		// nothing is sent.
		int deltaNum=15;
		String channelId=getChannelId();
		long lastUpdateTime = AppPrefs.getLastUpdateTime(activity, channelId);
		long currentTimeMillis = System.currentTimeMillis();
		long deltaTime = currentTimeMillis - lastUpdateTime;
		// Throttles when both this refresh and the previous one came under three seconds after
		// their last update; the refresh view is closed so it does not stay spinning.
		if (lastDeltaTime <3000
				&& deltaTime<3000) {
			startPopText("亲，刷得好快，休息一下吧", 2500);
			lastDeltaTime=deltaTime;
			pull_refresh_view.completeRefresh();
			if(newsListAdapter==null||newsListAdapter.getCount()==0){
				reload.setVisibility(View.VISIBLE);
			}
		} else {
			// Grows by one for each 30 s since the last update and is capped at 15: 90 s gives 6 +
			// 3 = 9, while 5 minutes gives 6 + 10 = 16, capped to 15. An empty list always asks
			// for 20.
			deltaNum = (int) (6 + deltaTime
					/ 30000L);
			if (deltaNum > 15) {
				deltaNum = 15;
			}
			if (newsListAdapter != null) {
				if (newsListAdapter.getCount() == 0) {
					deltaNum = 20;
					reload.setVisibility(View.GONE);
				} else {
					reload.setVisibility(View.VISIBLE);
				}
			}
			lastDeltaTime = deltaTime;
			GetYouLikeTask gmn = new GetYouLikeTask(activity,
					channelId, deltaNum, onNetRequestListener);
			gmn.execute();
			reload.setVisibility(View.GONE);
			news_listview.setSelection(0);
		}
	}
	
	/**
	 * Runs after the initial cache load: it refreshes when the channel was last updated more than
	 * 30 minutes (1800000 ms) ago or when the list is empty.
	 */
	@Override
	public void autoRefreshIfNeeded() {
		long lastUpdateTime = AppPrefs.getLastUpdateTime(activity,
				getChannelId());
		long currentTimeMillis = System.currentTimeMillis();
		long deltaTime = currentTimeMillis - lastUpdateTime;
		int cunt=0;
		if (newsListAdapter != null) {
			cunt=newsListAdapter.getCount();
		}
		if (deltaTime > 1800000L ||cunt==0) {
			if(pull_refresh_view!=null){
				pull_refresh_view.refresh();
			}
		}
	}
	
	@Override
	public void forceRefresh() {
		if(pull_refresh_view!=null){
			pull_refresh_view.refresh();
		}
	}
	
	@Override
	public String getChannelId() {
		return channelId != null ? channelId : "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The updated item is saved in the background (database row matched on u and channelID,
		// plus the local top-news store), and then the item is replaced in the adapter on the main
		// thread; when channelID is null only the adapter is updated.
		if (resultCode == Activity.RESULT_OK && requestCode == 9) {
			if (data != null) {
				final News n = (News) data
						.getSerializableExtra("news");
				if (n == null) {
					return;
				}
				if (newsListAdapter != null) {
					new AsyncTask<Void, Void, Integer>() {
						protected Integer doInBackground(Void... arg0) {
							String channelID = n.getChannelID();
							if (channelID != null) {
								String[] columns = { "u",
										"channelID" };
								String[] values = { n.getU(), channelID };
								new NewsDao<News>(activity).update(n, columns,
										values);
								YouLikeUtils.updateLocalTopNews(n, activity);
							}
							return null;
						}
						@Override
						protected void onPostExecute(Integer result) {
							String url = n.getU();
							int index=newsListAdapter.getIndexByUrl(url);
							newsListAdapter.replaceItem(n, index);
							newsListAdapter.notifyDataSetChanged();
						}
					}.execute();
				}
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		// The activity is stored before any other lifecycle call uses it for preferences, the
		// database and receiver registration.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			refresh();
			break;
		case 2131231231: // footer view
			// Here a load starts only when the last page-down ended with isMoreAble cleared and
			// the spinner hidden, which is the footer's tap-to-load state.
			if(!isMoreAble&&bar.getVisibility()==View.GONE){
				getMoreNews();
				loading_text.setText(R.string.show_more_loading);
				bar.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must supply a bundle here; the receiver registered below is removed again
		// in onDestroy.
		channelId = getArguments().getString("channelId");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_ONLOCATION_CHANGE");
		intentFilter.addAction("ACTION_PUSH_DELETE");
		activity.registerReceiver(onBroadcastReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View viewGroup;
		// A view reused from an earlier call is detached from its old parent first, because a view
		// can have only one parent; this also means initViews runs once per fragment instance.
		if (this.mMain != null) {
			ViewParent parent = this.mMain.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(this.mMain);
			}
			viewGroup = this.mMain;
		} else {
			viewGroup = inflater.inflate(R.layout.frg_rec, container, false);
			this.mMain = viewGroup;
			initViews(viewGroup);
		}
		return viewGroup;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(onBroadcastReceiver);
	}
	
	@Override
	public void onMore() {
		// Clearing the flag before fetching keeps repeated end-of-list calls from starting
		// parallel page loads.
		if(isMoreAble){
			isMoreAble=false;
			getMoreNews();
		}
	}

	@Override
	public void onOffLineComplete() {
		startPopText("离线下载已完成", 2500);
		// Type 1 rebuilds the list from the cache without the auto-refresh check.
		queryData(1);
	}

	@Override
	public void onRefresh() {
		refresh();
		BaseUtil.umengEventAnalytic(getActivity(), "recommend_refresh");
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Image loading is paused only while a finger drags the list; other states keep the
		// previous setting.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoad.getInstence().setScrolling(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoad.getInstence().setScrolling(true);
			break;
		}
	}
	
	@Override
	public void setOnRefreshCompleteListener(
			MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

	public void startPopText(String str,final long time){
		if(pop_text!=null){
			pop_text.setText(str);
			// If the text is already showing, only its content changes and the earlier hide timer
			// still applies, so the new message can disappear sooner than its own time.
			if(pop_text.getVisibility() != View.VISIBLE){
				pop_text.setVisibility(View.VISIBLE);
		        Animation animation = new AlphaAnimation(0, 1);
		        animation.setDuration(300);
		        pop_text.startAnimation(animation);
		        // Hides the message after the given number of milliseconds with a 300 ms fade-out.
		        new Handler().postDelayed(new Runnable() {
		            public void run() {
		            	pop_text.setVisibility(View.GONE);
				        Animation animation = new AlphaAnimation(1, 0);
				        animation.setDuration(300);
				        pop_text.startAnimation(animation);
				        pop_text.setClickable(false);
		            }
		        }, time);
			}
		}
	}
	
}
