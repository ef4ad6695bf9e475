/*
 * Shows one channel's news items in a pull-to-refresh list. The list is filled first from a JSON
 * cache kept in preferences and then from network tasks. A pull calls refresh, which asks for 20
 * items; ChannelOnNetRequestListener then replaces the list, saves it to the cache and records the
 * refresh time, which isAutoRefreshNeeded compares against a 30-minute limit. Paging runs through
 * onMore and MoreChannelOnNetRequestListener, and the isMoreAble flag allows at most one paging
 * request at a time. A receiver registered in onCreate and unregistered in onDestroy drops push
 * items, and onActivityResult swaps in an edited item and recaches the list.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.adpter.FunnyAdapter;
import com.so.news.adpter.NewsListAdapter.OnMoreDataListener;
import com.so.news.fragment.MainFrgment.OnRefreshCompleteListener;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.model.News;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.GetChannelNewsTask;
import com.so.news.util.NewsUtils;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;
import com.so.news.widget.Pull_Refresh_ListView;

import java.util.ArrayList;
import java.util.List;

public class FunnyFragment extends BaseFragment implements OnClickListener,
		OnScrollListener, OnMoreDataListener {

	PullRefreshView pull_refresh_view;
	Pull_Refresh_ListView news_list;
	TextView pop_text;
	View loading_view;
	View reload;
	private View mMain;
	Activity activity;
	private String channelId;
	FunnyAdapter commonAdapter;
	/**
	 * Of the two registered actions, only ACTION_PUSH_DELETE is acted on: the item matching the
	 * "url" extra is removed and the list redrawn. Nothing happens before the adapter exists.
	 */
	private BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("ACTION_PUSH_DELETE".equals(action)) {
				String url = intent.getStringExtra("url");
				if (commonAdapter != null) {
					commonAdapter.removePushUrl(url);
					commonAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * Set to true while another page may be requested. onMore clears it before asking. A non-empty
	 * page or a missing last item sets it back to true. After an empty or null page it stays false
	 * until a refresh brings items.
	 */
	boolean isMoreAble = true;
	OnRefreshCompleteListener onRefreshCompleteListener;

	// Shows the news list carried in the message object
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cast is unchecked, so the message object must be a List<News>.
			List<News> newsList = (List<News>) msg.obj;
			commonAdapter = new FunnyAdapter(activity, newsList,
					getChannelId(), 0, FunnyFragment.this);
			news_list.setAdapter(commonAdapter);
			// The loading and reload views are hidden only when the new list has items; with an
			// empty list they keep their state.
			if (commonAdapter.getCount() != 0) {
				reload.setVisibility(View.GONE);
				loading_view.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		// Kept for onCreate, which registers the receiver on it, and for the tasks and preference
		// calls made later.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setOnRefreshCompleteListener(
			OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The fragment must be created with arguments; a null bundle makes getString throw a
		// NullPointerException.
		channelId = bundle.getString("channelId");
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_ONLOCATION_CHANGE");
		filter.addAction("ACTION_PUSH_DELETE");
		activity.registerReceiver(onBroadcastReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is reused when the view is created again, so it is first detached from
		// its old parent. A view can have only one parent, and returning it while still attached
		// would make the new container throw. Because of this, setup and initData run only the
		// first time.
		if (mMain != null) {
			ViewParent parent = mMain.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) parent;
				vg.removeView(mMain);
			}
		} else {
			mMain = inflater.inflate(2130903221, container,
					false);
			pull_refresh_view = (PullRefreshView) mMain
					.findViewById(R.id.pull_refresh_view);
			pull_refresh_view.setRefreshListener(new MyOnRefreshListener(this));

			String channelId = getChannelId();
			pull_refresh_view.setChannelId(channelId);
			news_list = (Pull_Refresh_ListView) mMain
					.findViewById(R.id.news_list);
			news_list.setOnScrollListener(this);
			loading_view = mMain.findViewById(R.id.loading_view);
			reload = mMain.findViewById(R.id.reload);
			reload.setOnClickListener(this);
			pop_text = (TextView) mMain.findViewById(R.id.pop_text);
			initData();
		}
		return mMain;
	}

	@Override
	public void autoRefreshIfNeeded() {
		boolean isNeeded = isAutoRefreshNeeded();
		if (isNeeded) {
			// The refresh is posted 300 ms later. The null check covers a fragment whose view was
			// never built.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (pull_refresh_view != null) {
						pull_refresh_view.refresh();
					}

				}
			}, 300);
		}
	}

	/**
	 * Scrolls to the top, logs an analytics event and requests 20 items with a null time cursor,
	 * passing the current list. commonAdapter must already exist; initData or the handler creates
	 * it.
	 */
	final void refresh() {
		if (news_list != null) {
			news_list.setSelection(0);
		}
		BaseUtil.umengEventAnalytic(getActivity(),
				"fx_duanzi_refresh");
		String channelId = getChannelId();
		new GetChannelNewsTask(activity, 20,
				channelId, null, commonAdapter.getNews_list(),
				new ChannelOnNetRequestListener(this)).exe();
	}

	@Override
	public void forceRefresh() {
		if (pull_refresh_view != null) {
			pull_refresh_view.refresh();;
		}

	}

	/**
	 * An empty list always needs a refresh, even without a channel id. Otherwise the stored last
	 * refresh time is checked against 1800000 ms, which is 30 minutes.
	 */
	private boolean isAutoRefreshNeeded() {
		if (news_list == null)
			return false;
		ListAdapter listAdapter = news_list.getAdapter();
		// When a ListView has header views, it wraps the adapter, and the wrapper's count includes
		// the headers. Unwrapping counts only the news items.
		if (listAdapter instanceof HeaderViewListAdapter) {
			listAdapter = ((HeaderViewListAdapter) listAdapter)
					.getWrappedAdapter();
		}
		if (listAdapter == null || listAdapter.getCount() == 0)
			return true;
		String channelId = getChannelId();
		if (channelId == null)
			return false;
		boolean expired = NewsUtils.isExpired(
				AppPrefs.getLastRefreshTime(activity, channelId),
				1800000L);
		return expired;
	}

	private void initData() {
		String channelId = getChannelId();
		Gson gson = new Gson();
		try {
			// The adapter is set with no data first, so the list has an adapter even when the
			// cache is empty or fails to parse. A parse exception is caught and the loading view
			// stays visible.
			commonAdapter = new FunnyAdapter(activity,
					null, getChannelId(), 0, this);
			news_list.setAdapter(commonAdapter);

			String cachedNews = AppPrefs.getCachedNews(activity, channelId);
			ArrayList<News> cachedNewslist = gson.fromJson(cachedNews,
					new TypeToken<ArrayList<News>>() {
					}.getType());
			if (cachedNewslist != null && cachedNewslist.size() > 0) {
				commonAdapter.setData(cachedNewslist);
				loading_view.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getChannelId() {
		return channelId;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// The image loader is marked as scrolling only during a touch drag. A fling falls into the
		// default case and leaves the flag unchanged.
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoad.getInstence().setScrolling(false);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoad.getInstence().setScrolling(true);
			break;
		default:
			break;
		}
	}

	/**
	 * The last item's c_pos becomes the cursor. NewsUtils turns it into milliseconds, and the code
	 * divides by 1000 to get seconds, so 1500000000123 ms is sent as "1500000000". No current list
	 * is passed for paging.
	 */
	private void getMoreChannelData() {
		if (commonAdapter != null) {
			News last = commonAdapter.getLastItem();

			if (last != null) {
				String channelId = getChannelId();
				long timeMillis = NewsUtils
						.getTimeMillis(last.getC_pos());
				timeMillis = timeMillis / 1000;
				String t = String.valueOf(timeMillis);

				new GetChannelNewsTask(activity,
						20, channelId, t, null,
						new MoreChannelOnNetRequestListener(this)).exe();
			} else {
				// With no last item there is nothing to page from, so the flag is restored and a
				// later onMore can try again.
				isMoreAble = true;
			}
		} else
			isMoreAble = true;
	}

	@Override
	public void onMore() {
		if (isMoreAble) {
			isMoreAble = false;
			getMoreChannelData();
		}
	}

	final void startPopText(String text, final long delayMillis) {
		pop_text.setText(text);
		// The text is always replaced. The fade-in and the hide after delayMillis are scheduled
		// only when the view is not already showing, so a second call during display does not
		// extend the time.
		if (pop_text.getVisibility() != View.VISIBLE) {
			pop_text.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(300);
			pop_text.startAnimation(alphaAnimation);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The view is set to GONE and then the fade-out animation is started on it.
					pop_text.setVisibility(View.GONE);
					AlphaAnimation alphaAlways = new AlphaAnimation(1, 0);
					alphaAlways.setDuration(300);
					pop_text.startAnimation(alphaAlways);
					pop_text.setClickable(false);
				}
			}, delayMillis);
		}
	}

	@Override
	public void onOffLineComplete() {
		// Shows a fixed notice for 2.5 s and then rebuilds the adapter from the cache, in the same
		// way as initData.
		startPopText("离线下载已完成", 2500);
		String channelId = getChannelId();
		try {
			commonAdapter = new FunnyAdapter(activity,
					null, getChannelId(), 0, this);
			news_list.setAdapter(commonAdapter);
			Gson gson = new Gson();
			String cachedNews = AppPrefs.getCachedNews(activity, channelId);
			ArrayList<News> cachedNewslist = gson.fromJson(cachedNews,
					new TypeToken<ArrayList<News>>() {
					}.getType());
			if (cachedNewslist != null && cachedNewslist.size() > 0) {
				commonAdapter.setData(cachedNewslist);
				loading_view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only OK results for FunnyAdapter.REQUESTCODE whose intent carries a non-null
		// "news" extra.
		if (resultCode == Activity.RESULT_OK)
			if (requestCode == FunnyAdapter.REQUESTCODE) {
				if (data != null) {
					final News news = (News) data
							.getSerializableExtra("news");
					if (news != null) {
						if (commonAdapter != null) {

							// The index lookup and replaceItem run on the UI thread in
							// onPostExecute. The list is then written to the cache on
							// a separate thread, and only when it is non-empty.
							new AsyncTask<Void, Void, Integer>() {

								@Override
								protected Integer doInBackground(Void... params) {
									return null;
								}

								@Override
								protected void onPostExecute(
										Integer indexByUrl) {
									String url = news.getU();
									indexByUrl = commonAdapter
											.getIndexByUrl(url);
									commonAdapter.replaceItem(news, indexByUrl);
									commonAdapter.notifyDataSetChanged();
									// Saves a copy of the updated list to the cache off the UI thread
									List<News> shown = commonAdapter.getNews_list();
									// The copy is made on the UI thread, so the background thread
									// serializes a fixed list that later adapter changes cannot
									// alter.
									final List<News> snapshot = shown != null ? new ArrayList<News>(shown) : null;
									Thread thread = new Thread() {
										@Override
										public void run() {
											super.run();
											String channelId = getChannelId();
											List<News> news_list = snapshot;
											if (news_list != null
													&& news_list.size() > 0) {
												Gson gson = new Gson();
												String json = gson
														.toJson(news_list);
												AppPrefs.saveCachedNews(
														activity, json,
														channelId);
											}
										}
									};
									thread.start();
								}
							}.execute();

						}
					}
				}
			}
	}

	/**
	 * Sets a paging status on the adapter: 0 when items were appended, 1 for an empty page, -1 for
	 * a null result. The last two stop further paging.
	 */
	class MoreChannelOnNetRequestListener implements NetRequestListener<List<News>> {

		final FunnyFragment fragment;

		MoreChannelOnNetRequestListener(FunnyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onNetRequest(List<News> listNewsItems) {
			ImageLoad instence = ImageLoad.getInstence();
			// Clears the image loader's scrolling flag once the page has arrived.
			instence.setScrolling(false);
			int more = 0;
			if (listNewsItems != null) {
				if (listNewsItems.size() > 0) {
					more = 0;
					fragment.isMoreAble = true;
					fragment.commonAdapter.addData(listNewsItems);
				} else {
					fragment.isMoreAble = false;
					more = 1;
				}
			} else {
				fragment.isMoreAble = false;
				more = -1;
			}
			fragment.commonAdapter.setMore(more);
			fragment.commonAdapter.notifyDataSetChanged();
		}
	}

	class MyOnRefreshListener implements OnRefreshListener {
		final FunnyFragment fragment;

		MyOnRefreshListener(FunnyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh() {
			fragment.refresh();
		}
	}

	class ChannelOnNetRequestListener implements NetRequestListener<List<News>> {
		final FunnyFragment fragment;

		ChannelOnNetRequestListener(FunnyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onNetRequest(List<News> news_datas) {
			ImageLoad instence = ImageLoad.getInstence();
			instence.setScrolling(false);
			String channelId = fragment.getChannelId();

			// The listener call, the saved refresh time, the hidden loading view and the finished
			// pull animation all happen before the result is checked. A null result therefore also
			// restarts the 30-minute window.
			if (fragment.onRefreshCompleteListener != null) {
				fragment.onRefreshCompleteListener
						.onRefreshComplete(channelId);
			}
			long timeMillis = System.currentTimeMillis();
			AppPrefs.setLastRefreshTime(fragment.activity, timeMillis,
					channelId);
			fragment.loading_view.setVisibility(View.GONE);
			fragment.news_list.setSelection(0);
			fragment.pull_refresh_view.completeRefresh();

			if (news_datas != null) {
				if (news_datas.size() > 0) {
					// The update count is taken before setNews_list replaces the list, so it is
					// measured against the old items.
					int count = fragment.commonAdapter
							.getUpdateCount(news_datas);
					fragment.commonAdapter.setNews_list(news_datas);
					fragment.isMoreAble = true;
					fragment.commonAdapter.setMore(0);
					Gson gson = new Gson();
					String json = gson.toJson(news_datas);
					AppPrefs.saveCachedNews(fragment.activity, json, channelId);
					String str = "";
					// A positive count gives a message that includes the number; zero gives a
					// fixed text. Either one shows for 2.5 s.
					if (count > 0) {
						str = "共找到" + count + "条符合您兴趣的新闻";
					} else {
						str = "暂无更新，休息一会儿吧";
					}
					fragment.startPopText(str, 2500);
					fragment.commonAdapter.notifyDataSetChanged();
				}
			} else {
				// A null result shows a string resource for 2 s. An empty non-null list leaves the
				// adapter untouched and shows no notice.
				String text = fragment.activity.getResources().getString(
						2131361958);
				fragment.startPopText(text, 2000);

			}
			// The reload button shows only when the adapter ends up with no items, whatever the
			// result was.
			if (fragment.commonAdapter.getCount() == 0) {
				fragment.reload.setVisibility(View.VISIBLE);
			} else {
				fragment.reload.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A click on reload hides the button, shows the loading view and starts the same refresh
		// as a pull.
		if (id == R.id.reload) {
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			refresh();
		}
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate, which uses the same stored activity.
		activity.unregisterReceiver(onBroadcastReceiver);
		super.onDestroy();
	}
}
