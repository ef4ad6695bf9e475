/*
 * Shows one channel's news in a pull-to-refresh list backed by NewsImagesAdapter. The list is
 * first filled from JSON cached in AppPrefs, then replaced by network results. A pull or the
 * reload button calls refresh(), which runs GetChannelNewsTask, swaps in the result, caches it as
 * JSON and records the refresh time. isAutoRefreshNeeded reads that time back to trigger a pull
 * after 30 minutes. Reaching the list end calls onMore, which pages older items from the last
 * item's time, and the isMoreAble flag keeps only one page request in flight.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.adpter.NewsImagesAdapter;
import com.so.news.adpter.NewsListAdapter.OnMoreDataListener;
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

public class ImagesFragment extends BaseFragment implements OnClickListener,
		OnScrollListener, OnMoreDataListener {
	/**
	 * Inflated root, kept across onCreateView calls so the list, adapter and loaded items survive
	 * view recreation instead of being inflated again.
	 */
	private View mMain;
	PullRefreshView pull_refresh_view;
	Pull_Refresh_ListView news_list;
	NewsImagesAdapter commonAdapter;
	View loading_view, reload;
	/**
	 * Set in onAttach, before onCreate, which needs it to register the receiver.
	 */
	Activity activity;
	TextView pop_text;

	/**
	 * Read from the "channelId" argument in onCreate, so the fragment must be created with
	 * arguments carrying that key.
	 */
	private String channelId;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channelId = getArguments().getString("channelId");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("ACTION_PUSH_DELETE");
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// fragment, not just while its view exists.
		activity.registerReceiver(onBroadcastReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (mMain != null) {
			ViewParent parent = mMain.getParent();
			// The kept view may still belong to the previous container, and adding a view that
			// already has a parent throws, so it is detached first.
			if (parent != null && (parent instanceof ViewGroup)) {
				((ViewGroup) parent).removeView(mMain);
			}
		} else {
			mMain = inflater.inflate(R.layout.newlistfragment, container,
					false);
			pull_refresh_view = (PullRefreshView) mMain
					.findViewById(R.id.pull_refresh_view);
			pull_refresh_view.setRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					refresh();
				}
			});
			String channelId = getChannelId();
			pull_refresh_view.setChannelId(channelId);
			news_list = (Pull_Refresh_ListView) mMain
					.findViewById(R.id.news_list);
			news_list.setOnScrollListener(this);
			loading_view = mMain.findViewById(R.id.loading_view);
			reload = mMain.findViewById(R.id.reload);
			reload.setOnClickListener(this);
			pop_text = (TextView) mMain.findViewById(R.id.pop_text);
			news_list.setDividerHeight(0);
			// Runs only on first inflation, so the cache is read once and not reloaded when the
			// view is recreated.
			initData();
		}
		return mMain;
	}

	private void initData() {
		try {
			String channelId = getChannelId();
			Gson gson = new Gson();
			// The adapter starts empty; if the cache is missing or parses to an empty list,
			// loading_view stays visible until a refresh completes.
			commonAdapter = new NewsImagesAdapter(
					activity, null, getChannelId(), 0, this);
			news_list.setAdapter(commonAdapter);
			String data = AppPrefs
					.getNewsJson(activity, channelId);
			// Gson returns null for null input, which the check below handles; malformed JSON
			// throws and is caught, leaving the adapter empty.
			ArrayList<News> list = (ArrayList<News>) gson.fromJson(data,
					new TypeToken<ArrayList<News>>() {
					}.getType());
			if (list != null && list.size() > 0) {
				commonAdapter.setData(list);
				loading_view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		activity.unregisterReceiver(onBroadcastReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ACTION_PUSH_DELETE"
					.equals(action)) {
				String url = intent.getStringExtra("url");
				// A broadcast arriving before initData has built the adapter is ignored.
				if (commonAdapter != null) {
					commonAdapter.removePushUrl(url);
					commonAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reload) {
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			refresh();
		}
	}

	/**
	 * Scrolls to the top, logs an analytics event, then asks for 20 items for the channel, passing
	 * the current list to the task. commonAdapter must already exist, which holds once
	 * onCreateView has run.
	 */
	final void refresh() {
		if (news_list != null)
			news_list.setSelection(0);
		BaseUtil.umengEventAnalytic(getActivity(),
				"atlas_refresh");
		final String channelId = getChannelId();
		GetChannelNewsTask gt = new GetChannelNewsTask(activity, 20, channelId,
				null, commonAdapter.getNews_list(),
				new NetRequestListener<List<News>>() {
					@Override
					public void onNetRequest(List<News> result) {
						ImageLoad.getInstence().setScrolling(false);
						String channelId = getChannelId();
						if (onRefreshCompleteListener != null)
							onRefreshCompleteListener
									.onRefreshComplete(channelId);
						// The time is saved before the result is checked, so even a failed load
						// postpones auto-refresh for another 30 minutes.
						long t = System.currentTimeMillis();
						AppPrefs.saveRefreshTime(activity, t,
								channelId);
						loading_view.setVisibility(View.GONE);
						news_list.setSelection(0);
						pull_refresh_view.completeRefresh();
						String pushText;
						if (result != null) {
							if (result.size() > 0) {
								int count = result.size();
								// Counted against the old list before setNews_list replaces it, so
								// this order must stay.
								int updateCount = commonAdapter
										.getUpdateCount(result);
								commonAdapter.setNews_list(result);
								// A full refresh resets paging: further pages are allowed again
								// and the adapter's more state returns to 0.
								isMoreAble = true;
								commonAdapter.setMore(0);
								// Save data to prefs
								Gson gson = new Gson();
								String data = gson.toJson(result);
								AppPrefs.saveNewsJson(activity,
										data, channelId);
								// For example, an updateCount of 3 yields a message carrying 3,
								// shown for 2.5 s; a count of 0 yields the fixed no-update
								// message.
								if (updateCount > 0) {
									pushText = "共找到" + updateCount + "条符合您兴趣的新闻";
								} else {
									pushText = "暂无更新，休息一会儿吧";
								}
								startPopText(pushText, 2500);
								commonAdapter.notifyDataSetChanged();
							}
						} else {
							pushText = activity.getResources().getString(
									R.string.no_more_data);
							startPopText(pushText, 2000);
						}
						// The reload button appears only when the adapter ends up empty, such as a
						// failed first load with no cache.
						if (commonAdapter.getCount() == 0) {
							reload.setVisibility(View.VISIBLE);
						} else {
							reload.setVisibility(View.GONE);
						}
					}
				});
		gt.exe();
	}

	/**
	 * True whenever the list is empty, whatever the time; false if no list view exists yet or the
	 * channel is null. Otherwise it asks NewsUtils.isExpired with 1000*60*30 = 1,800,000 ms.
	 */
	private boolean isAutoRefreshNeeded() {
		boolean result = false;
		if (news_list == null)
			return false;
		ListAdapter adapter = news_list.getAdapter();
		// Header or footer views wrap the adapter, and unwrapping makes the count reflect news
		// items only.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter == null || adapter.getCount() == 0)
			return true;
		String channelId = getChannelId();
		if (channelId == null)
			return false;
		long lastRefreshDate = AppPrefs.getRefreshTime(
				activity, channelId);
		long refreshInterval = 1000 * 60 * 30;
		result = NewsUtils.isExpired(lastRefreshDate, refreshInterval);
		return result;
	}

	/**
	 * The text always updates, but the fade-in and the hide timer start only when the popup is
	 * hidden. A 2000 ms message arriving 1 s into a 2500 ms one replaces the text and vanishes
	 * with the first timer, 1.5 s later.
	 */
	final void startPopText(String string, long time) {
		pop_text.setText(string);
		if (pop_text.getVisibility() != View.VISIBLE) {
			pop_text.setVisibility(View.VISIBLE);
			Animation inAnim = new AlphaAnimation(0, 1);
			inAnim.setDuration(300);
			pop_text.startAnimation(inAnim);
			// new Handler() binds to the calling thread's Looper, so this method must run on a
			// thread that has one.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pop_text.setVisibility(View.GONE);
					Animation outAnim = new AlphaAnimation(1, 0);
					outAnim.setDuration(300);
					pop_text.startAnimation(outAnim);
					pop_text.setClickable(false);
				}
			}, time);
		}
	}

	@Override
	public void onOffLineComplete() {
		// Builds a fresh adapter from the cache by the same steps as initData, so items saved by
		// the offline download appear.
		startPopText("离线下载已完成", 2500);
		String channelId = getChannelId();
		try {
			commonAdapter = new NewsImagesAdapter(
					activity, null, getChannelId(), 0, this);
			news_list.setAdapter(commonAdapter);
			String data = AppPrefs
					.getNewsJson(activity, channelId);
			Gson gson = new Gson();
			ArrayList<News> list = (ArrayList<News>) gson.fromJson(data,
					new TypeToken<ArrayList<News>>() {
					}.getType());
			if (list != null && list.size() > 0) {
				commonAdapter.setData(list);
				loading_view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMore() {
		// Cleared before the request and set back to true only when a page brings items or no
		// request can be made, so repeated end-of-list callbacks start one load at a time.
		if (isMoreAble) {
			isMoreAble = false;
			getMoreChannelData();
		}
	}

	boolean isMoreAble = true;

	private void getMoreChannelData() {
		if (commonAdapter == null) {
			isMoreAble = true;
			return;
		}
		// With no last item there is no time to page from, so the flag is restored and nothing is
		// requested.
		final News lastItem = commonAdapter.getLastItem();
		if (lastItem != null) {
			String channelId = getChannelId();
			// parseTime's millisecond value is divided by 1000 to whole seconds, e.g. 5,500
			// becomes "5".
			String timeLine = String.valueOf(NewsUtils.parseTime(lastItem
					.getC_pos()) / 1000);

			GetChannelNewsTask gmct = new GetChannelNewsTask(activity, 20,
					channelId, timeLine, null,
					new NetRequestListener<List<News>>() {
						@Override
						public void onNetRequest(List<News> result) {
							ImageLoad.getInstence().setScrolling(false);
							// more is 0 after a page with items, 1 after an empty page and -1
							// after a null result; the last two leave isMoreAble false, so paging
							// stops until a full refresh re-enables it.
							int more = 0;
							if (result != null) {
								if (result.size() > 0) {
									isMoreAble = true;
									commonAdapter.addData(result);
								} else {
									isMoreAble = false;
									more = 1;
								}
							} else {
								isMoreAble = false;
								more = -1;
							}
							commonAdapter.setMore(more);
							commonAdapter.notifyDataSetChanged();
						}
					});
			gmct.exe();
		} else {
			isMoreAble = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading is told about scrolling only while the finger drags and released when
		// idle; a fling leaves the flag unchanged.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoad.getInstence().setScrolling(true);
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoad.getInstence().setScrolling(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener;

	@Override
	public void setOnRefreshCompleteListener(
			MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

	@Override
	public void autoRefreshIfNeeded() {
		// The pull view's refresh runs 300 ms later and is skipped if the view was never created.
		if (isAutoRefreshNeeded()) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pull_refresh_view != null)
						pull_refresh_view.refresh();
				}
			}, 300);
		}
	}

	@Override
	public void forceRefresh() {
		if (pull_refresh_view != null)
			pull_refresh_view.refresh();
	}

	@Override
	public String getChannelId() {
		return channelId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 9 returns the edited item under "news". The index is looked up and the
			// item is replaced on the UI thread.
			case 9:
				if (data != null) {
					final News n = (News) data
							.getSerializableExtra("news");
					if (n != null) {
						if (commonAdapter != null) {
							new AsyncTask<Void, Void, Integer>() {
								@Override
								protected Integer doInBackground(Void... params) {
									return null;
								}

								@Override
								protected void onPostExecute(Integer result) {
									// n.getU() is the key passed to getIndexByUrl, and the
									// resulting index tells replaceItem which entry to overwrite.
									String url = n.getU();
									int index = commonAdapter
											.getIndexByUrl(url);
									commonAdapter.replaceItem(n, index);
									commonAdapter.notifyDataSetChanged();
									// Writing the whole list back to prefs runs on a separate
									// thread, off the UI thread, from a copy taken here.
									List<News> shown = commonAdapter.getNews_list();
									final List<News> snapshot = shown != null ? new ArrayList<News>(shown) : null;
									new Thread() {
										public void run() {
											super.run();
											String channelId = getChannelId();
											List<News> news_list = snapshot;
											// Only a non-empty list is written, so an empty
											// adapter never overwrites the cached JSON.
											if (news_list != null
													&& news_list.size() > 0) {
												Gson gson = new Gson();
												String data = gson
														.toJson(news_list);
												AppPrefs.saveNewsJson(
														activity,
														data, channelId);
											}
										}
									}.start();
								}
							}.execute();
						}
					}
				}
				break;
			}
		}
	}
}
