/*
 * Shows one news channel as a pull-to-refresh list. The channel id comes from the fragment
 * arguments. The "lishi" channel restores its list from a JSON cache in AppPrefs and loads new
 * items and further pages through GetChannelNewsTask. Every other channel first reads up to 20
 * stored items from NewsDao on a worker thread and hands them to mHandler on the UI thread, then
 * refreshes through GetYouLikeTask and pages through GetYouLikeDownTask. The state they share is
 * commonAdapter, the isMoreAble paging gate, and the per-channel refresh time in AppPrefs; that
 * time decides auto refresh and how many items a refresh asks for.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.NewsCommonAdapter;
import com.so.news.adpter.NewsListAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.db.NewsDao;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.task.GetChannelNewsTask;
import com.so.news.task.GetYouLikeDownTask;
import com.so.news.task.GetYouLikeTask;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.Pull_Refresh_ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表Fragment
 */
public class ChannelFragment extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener,
		NewsListAdapter.OnMoreDataListener {

	/**
	 * Read once in onCreate from the "channelId" argument and returned by getChannelId; the value
	 * "lishi" selects the cache-backed path in every loading method.
	 */
	private String channelId;

	/**
	 * Set in onAttach and used as the Context for prefs, the DAO, the tasks and receiver
	 * registration; onCreate depends on it already being set.
	 */
	Activity activity;

	/**
	 * Kept across onCreateView calls so the same list view and adapter are reused when the
	 * fragment's view is rebuilt.
	 */
	private View mMain;
	Pull_Refresh_ListView news_list;
	PullRefreshView pull_refresh_view;

	View reload, loading_view;
	TextView pop_text;

	/**
	 * Stays null until the first load finishes. initData, mHandler and onOffLineComplete replace
	 * it with a new instance, and the refresh callback creates one if it is still missing.
	 */
	NewsCommonAdapter commonAdapter;

	/**
	 * Called with the channel id after each refresh response arrives, whether or not any items
	 * came back.
	 */
	MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener;

	/**
	 * Acts only on ACTION_PUSH_DELETE: it removes the item with the given url and redraws the
	 * list; a broadcast that arrives before an adapter exists is ignored.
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
	 * Gates paging. onMore clears it before it starts a request, and the response sets it back to
	 * true only when items arrived, so an empty or failed page stops further paging. A refresh of
	 * the lishi channel that returns items also sets it back to true.
	 */
	boolean isMoreAble = true;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle; if getArguments() returned null
		// this would throw.
		channelId = getArguments().getString("channelId");
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_ONLOCATION_CHANGE");
		filter.addAction("ACTION_PUSH_DELETE");
		// Registered against the stored activity and unregistered from the same activity in
		// onDestroy, so the two calls stay paired.
		activity.registerReceiver(onBroadcastReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// A view can have only one parent, so the kept root is detached from its old container
		// before being returned; returning early also skips initData, so the loaded list is not
		// reloaded.
		if (mMain != null) {
			ViewParent viewParent = mMain.getParent();
			if (viewParent != null && viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(mMain);
			}
			return mMain;
		}

		mMain = inflater.inflate(R.layout.news_fragment_list, container,
				false);

		// 刷新对象
		pull_refresh_view = (PullRefreshView) mMain
				.findViewById(R.id.pull_refresh_view);

		// 刷新事件监听
		pull_refresh_view.setRefreshListener(new PullRefreshView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh();
				umengRefresh(activity);
			}
		});

		String channelId = getChannelId();

		pull_refresh_view.setChannelId(channelId);

		// listView
		news_list = (Pull_Refresh_ListView) mMain.findViewById(R.id.news_list);

		news_list.setOnScrollListener(this);

		loading_view = mMain.findViewById(R.id.loading_view);
		reload = mMain.findViewById(R.id.reload);
		reload.setOnClickListener(this);

		pop_text = (TextView) mMain.findViewById(R.id.pop_text);

		// Runs last because initData uses news_list and loading_view, which must be found first.
		initData();

		return mMain;
	}

	/**
	 * Built on the main thread, so messages from the DAO worker thread in queryData are handled on
	 * the UI thread. Each message creates a fresh adapter. The loading and reload views are hidden
	 * only when the list is not empty; with no stored items the loading view stays visible until a
	 * refresh fills the list.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<News> data = (List<News>) msg.obj;
			commonAdapter = new NewsCommonAdapter(activity, data,
					getChannelId(), 0, ChannelFragment.this);
			news_list.setAdapter(commonAdapter);
			if (commonAdapter.getCount() != 0) {
				reload.setVisibility(View.GONE);
				loading_view.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Returns false when there is no list view yet and true when the list has no items. Otherwise
	 * it returns true once the saved refresh time is older than 30 minutes (1*30*60*1000 =
	 * 1,800,000 ms). The HeaderViewListAdapter is unwrapped because a list with headers wraps its
	 * adapter, and the wrapper's count would include the header rows.
	 */
	private boolean isAutoRefreshNeeded() {
		if (news_list == null) {
			return false;
		}

		boolean isNeeded = false;

		ListAdapter adapter = news_list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter == null || adapter.getCount() == 0) {
			isNeeded = true;
		} else {
			String channelId = getChannelId();
			if (channelId != null) {
				long refreshTime = AppPrefs.getRefreshTime(activity, channelId);
				isNeeded = NewsUtils.isTimeout(refreshTime, 1 * 30 * 60 * 1000l);
			}
		}

		return isNeeded;
	}

	/**
	 * 初始化新闻数据
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// For lishi, an empty adapter is attached first and then filled from the cached JSON. Any
		// parse failure is only printed, which leaves the empty list and the loading view showing.
		String channelId = getChannelId();
		Gson mHelper = new Gson();
		if ("lishi".equals(channelId)) {
			try {
				commonAdapter = new NewsCommonAdapter(activity, null,
						getChannelId(), 0, this);
				news_list.setAdapter(commonAdapter);
				// The TypeToken keeps the element type as News; Gson returns null for a null JSON
				// string, and the size check handles that case.
				ArrayList<News> cacheList = (ArrayList<News>) mHelper.fromJson(
						AppPrefs.getChannelCache(activity, channelId),
						new TypeToken<ArrayList<News>>() {
						}.getType());
				if (cacheList != null && cacheList.size() > 0) {
					commonAdapter.setData(cacheList);
					loading_view.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			queryData();
		}
	}

	/**
	 * 从本地查询新闻种类 例如 it sport
	 */
	private void queryData() {
		// The database read runs off the UI thread, and the result is passed back through mHandler
		// because the views may only be touched on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				long lastTime = AppPrefs.getRefreshTime(activity,
						getChannelId());
				NewsDao<News> dao = new NewsDao<News>(activity);
				// Passes 0 and 20, the timeOder column, the last refresh time, and that time minus
				// two hours (7,200,000 ms); NewsDao decides how these bound the rows.
				List<News> data = dao.query(News.class, getChannelId(), 0, 20,
						"timeOder", lastTime, lastTime - 2 * 60 * 60 * 1000);
				Message message = new Message();
				message.obj = data;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 点击刷新时调用
	 */
	final void refresh() {
		if (news_list != null) {
			// Jumps to the top first so that new items at the head of the list are visible.
			news_list.setSelection(0);
		}

		final String channelId = getChannelId();

		if ("lishi".equals(channelId)) {
			// The lishi request passes a page size of 20, no position, and the list that is
			// currently shown.
			new GetChannelNewsTask(activity, 20, channelId, null,
					commonAdapter.getNews_list(),
					new NetRequestListener<List<News>>() {

						@Override
						public void onNetRequest(List<News> result) {

							ImageLoad.getInstence().setScrolling(false);
							String channelId = getChannelId();

							if (onRefreshCompleteListener != null) {
								onRefreshCompleteListener
										.onRefreshComplete(channelId);
							}
							// The refresh time is saved before the result is checked, so a null
							// result also counts as a refresh and postpones the next auto refresh
							// by 30 minutes.
							long currentTime = System.currentTimeMillis();

							// 更新刷新的时间
							AppPrefs.setRefreshTime(activity, currentTime,
									channelId);

							loading_view.setVisibility(View.GONE);

							news_list.setSelection(0);

							pull_refresh_view.completeRefresh();

							if (result != null) {
								if (result.size() > 0) {
									int count = result.size();

									if ("lishi".equals(channelId)) {
										// getUpdateCount is asked about the incoming list while
										// the old list is still in place, so it must run before
										// setNews_list replaces it.
										count = commonAdapter
												.getUpdateCount(result);
										commonAdapter.setNews_list(result);
										isMoreAble = true;
										commonAdapter.setMore(0);
										// The full new list is written back as JSON so that
										// initData and onOffLineComplete can restore it later.
										Gson mHelper = new Gson();
										String json = mHelper.toJson(result);
										AppPrefs.setChannelCache(activity,
												json, channelId);
									} else {
										// 首条新闻超过两小时则替换整个列表
										News lastNews = commonAdapter
												.getFirstItem();
										boolean isClear = false;
										if (lastNews != null) {
											long timeOder = NewsUtils
													.parseTime(lastNews
															.getP());
											if (timeOder != 0) {
												// Example: if the first item parses to 10:00 and it
												// is now 12:30, the gap is 2.5 h, which is more than
												// 7,200,000 ms, so the whole list is replaced; a
												// time that parses to 0 always falls through to
												// setData.
												if (currentTime - timeOder > 2 * 60 * 60 * 1000) {
													isClear = true;
												}
											}
										}

										if (isClear) {
											commonAdapter.setNews_list(result);
										} else {
											commonAdapter.setData(result);
										}
									}

									String conen;
									// A positive count produces the "found N items" message; a
									// count of zero produces the "no updates" message.
									if (count > 0) {
										conen = "共找到" + count + "条符合您兴趣的新闻";
									} else {
										conen = "暂无更新，休息一会儿吧";
									}
									startPopText(conen, 2500);

									commonAdapter.notifyDataSetChanged();
								}
							} else {
								Resources res = activity.getResources();
								String message = res
										.getString(R.string.loading_net_null);
								startPopText(message, 2000);
							}
							// After every response the reload button is shown only if the list is
							// still empty.
							if (commonAdapter.getCount() == 0) {
								reload.setVisibility(View.VISIBLE);
							} else {
								reload.setVisibility(View.GONE);
							}
						}
					}).exe();
		} else {
			long lastRefreshTime = AppPrefs.getRefreshTime(activity, channelId);
			// The request size grows by one for every 30 s since the last refresh, on top of a
			// base of 6. Example: 2 minutes ago gives 120000/30000 + 6 = 10; 10 minutes ago gives
			// 26, which is capped to 15.
			int initCount = (int) ((System.currentTimeMillis() - lastRefreshTime) / 30000 + 6);
			if (initCount > 15) {
				initCount = 15;
			}
			if (commonAdapter != null) {
				if (commonAdapter.getCount() == 0) {
					loading_view.setVisibility(View.VISIBLE);
					// An empty list asks for 20 items and shows the loading view, whatever the
					// elapsed time.
					initCount = 20;
				}
			}
			new GetYouLikeTask(activity, channelId, initCount,
					new NetRequestListener<List<News>>() {

						@Override
						public void onNetRequest(List<News> result) {
							ImageLoad.getInstence().setScrolling(false);
							// The DAO query may not have returned yet, so the response creates and
							// attaches an adapter itself if none exists.
							if (commonAdapter == null) {
								commonAdapter = new NewsCommonAdapter(activity,
										null, getChannelId(), 0,
										ChannelFragment.this);
								news_list.setAdapter(commonAdapter);
							}
							String channelId = getChannelId();

							if (onRefreshCompleteListener != null) {
								onRefreshCompleteListener
										.onRefreshComplete(channelId);
							}
							long currentTime = System.currentTimeMillis();

							// 更新刷新的时间
							AppPrefs.setRefreshTime(activity, currentTime,
									channelId);

							loading_view.setVisibility(View.GONE);

							news_list.setSelection(0);

							pull_refresh_view.completeRefresh();

							if (result != null) {
								if (result.size() > 0) {
									int count = result.size();

									if ("lishi".equals(channelId)) {
										count = commonAdapter
												.getUpdateCount(result);
										commonAdapter.setNews_list(result);
										isMoreAble = true;
										commonAdapter.setMore(0);
										Gson mHelper = new Gson();
										String json = mHelper.toJson(result);
										AppPrefs.setChannelCache(activity,
												json, channelId);
									} else {
										// 首条新闻超过两小时则替换整个列表
										News lastNews = commonAdapter
												.getFirstItem();
										boolean isClear = false;
										if (lastNews != null) {
											long timeOder = NewsUtils
													.parseTime(lastNews
															.getP());
											if (timeOder != 0) {
												if (currentTime - timeOder > 2 * 60 * 60 * 1000) {
													isClear = true;
												}
											}
										}

										if (isClear) {
											commonAdapter
													.setNews_list(result);
										} else {
											commonAdapter.setData(result);
										}
									}

									String conen;
									if (count > 0) {
										conen = "共找到" + count + "条符合您兴趣的新闻";
									} else {
										conen = "暂无更新，休息一会儿吧";
									}

									startPopText(conen, 2500);

									commonAdapter.notifyDataSetChanged();
								}
							} else {
								Resources res = activity.getResources();
								String message = res
										.getString(R.string.loading_net_null);
								startPopText(message, 2000);
							}
							if (commonAdapter.getCount() == 0) {
								reload.setVisibility(View.VISIBLE);
							} else {
								reload.setVisibility(View.GONE);
							}
						}
					}).execute();
		}
	}

	/**
	 * 弹出提示
	 */
	final void startPopText(String contentText, long delayTime) {
		// The text is always replaced, but the fade-in and the hide timer start only when the
		// label is not already visible. A second call while it is shown changes the text without
		// extending the time, and the first timer still hides it.
		pop_text.setText(contentText);

		if (pop_text.getVisibility() != View.VISIBLE) {
			pop_text.setVisibility(View.VISIBLE);

			AlphaAnimation show_anim = new AlphaAnimation(0, 1);
			show_anim.setDuration(300);
			pop_text.startAnimation(show_anim);

			// new Handler() binds to the calling thread's Looper, so this method has to be called
			// from the main thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pop_text.setVisibility(View.GONE);

					AlphaAnimation exit_anim = new AlphaAnimation(1, 0);
					exit_anim.setDuration(300);
					pop_text.startAnimation(exit_anim);
					pop_text.setClickable(false);
				}
			}, delayTime);
		}
	}

	/**
	 * Each channel id maps to the analytics event "<id>_refresh"; an id not in the list sends no
	 * event.
	 */
	final void umengRefresh(Context context) {
		if ("game".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "game_refresh");
		} else if ("health".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "health_refresh");
		} else if ("international".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "international_refresh");
		} else if ("it".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "it_refresh");
		} else if ("lishi".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "lishi_refresh");
		} else if ("militery".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "militery_refresh");
		} else if ("science".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "science_refresh");
		} else if ("social".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "social_refresh");
		} else if ("sport".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "sport_refresh");
		} else if ("travel".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "travel_refresh");
		} else if ("women".equals(channelId)) {
			BaseUtil.umengEventAnalytic(context, "women_refresh");
		} else if (channelId.equals("baby")) {
			BaseUtil.umengEventAnalytic(getActivity(), "baby_refresh");
		} else if (channelId.equals("domestic")) {
			BaseUtil.umengEventAnalytic(getActivity(), "domestic_refresh");
		} else if (channelId.equals("economy")) {
			BaseUtil.umengEventAnalytic(getActivity(), "economy_refresh");
		} else if (channelId.equals("education")) {
			BaseUtil.umengEventAnalytic(getActivity(), "education_refresh");
		} else if (channelId.equals("estate")) {
			BaseUtil.umengEventAnalytic(getActivity(), "estate_refresh");
		} else if (channelId.equals("fun")) {
			BaseUtil.umengEventAnalytic(getActivity(), "fun_refresh");
		} else if (channelId.equals("car")) {
			BaseUtil.umengEventAnalytic(getActivity(), "car_refresh");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:
			// The reload button hides itself and shows the loading view before the refresh starts,
			// so the button cannot be pressed again while the request is in flight.
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			refresh();
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling pauses image loading and idle resumes it; other states such as fling
		// leave the last setting unchanged.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoad.getInstence().setScrolling(false);
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoad.getInstence().setScrolling(true);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Loads the page after the last shown item. Lishi passes that item's c_pos, and other channels
	 * pass its timeOder with "1". With no adapter or no last item nothing is requested, and
	 * isMoreAble is restored so a later onMore can try again.
	 */
	private void getMoreChannelData() {
		if (commonAdapter != null) {
			News news = commonAdapter.getLastItem();
			if (news != null) {
				String channelId = getChannelId();
				if ("lishi".equals(channelId)) {
					String c_pos = news.getC_pos();
					new GetChannelNewsTask(activity, 20, channelId, c_pos,
							null, new NetRequestListener<List<News>>() {

								@Override
								public void onNetRequest(List<News> result) {

									ImageLoad.getInstence().setScrolling(false);
									// The flag passed to setMore is 0 when items were added, 1
									// when the page came back empty, and -1 when the result was
									// null.
									int flag = 0;
									if (result != null) {
										if (result.size() > 0) {
											isMoreAble = true;
											flag = 0;
											commonAdapter.addData(result);

										} else {
											isMoreAble = false;
											flag = 1;
										}
									} else {
										isMoreAble = false;
										flag = -1;
									}

									commonAdapter.setMore(flag);

									commonAdapter.notifyDataSetChanged();
								}
							}).exe();
				} else {

					long timeOder = news.getTimeOder();
					new GetYouLikeDownTask(activity, channelId, "1", timeOder,
							new NetRequestListener<List<News>>() {

								@Override
								public void onNetRequest(List<News> result) {
									ImageLoad.getInstence().setScrolling(false);
									int flag = 0;
									if (result != null) {
										if (result.size() > 0) {
											isMoreAble = true;
											flag = 0;
											commonAdapter.addData(result);

										} else {
											isMoreAble = false;
											flag = 1;
										}
									} else {
										isMoreAble = false;
										flag = -1;
									}

									commonAdapter.setMore(flag);

									commonAdapter.notifyDataSetChanged();
								}
							}).exe();
				}
			} else {
				isMoreAble = true;
			}
		} else {
			isMoreAble = true;
		}
	}

	@Override
	public void onMore() {
		// Clearing the flag before the request means repeated onMore calls while a page is loading
		// start no duplicate request; the response callback decides whether paging opens again.
		if (isMoreAble) {
			isMoreAble = false;
			getMoreChannelData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 9 returns an edited news item. Its index is looked up by URL and the item
			// is replaced on the main thread.
			if (requestCode == NewsCommonAdapter.REQUESTCODE) {
				if (data != null) {
					final News news = (News) data.getSerializableExtra("news");
					if (news != null && commonAdapter != null) {
						AsyncTask<Void, Void, Integer> findIndexTask = new AsyncTask<Void, Void, Integer>() {

							@Override
							protected Integer doInBackground(Void... params) {
								return null;
							}

							@Override
							protected void onPostExecute(Integer result) {
								// The lookup and replacement run in onPostExecute, which keeps
								// every adapter change on the UI thread.
								String url = news.getU();
								int findIndex = commonAdapter.getIndexByUrl(url);
								commonAdapter.replaceItem(news, findIndex);
								commonAdapter.notifyDataSetChanged();

								List<News> shown = commonAdapter.getNews_list();
								// The list is copied before it goes to the worker thread, so the
								// JSON serialization does not walk a list the UI may change at the
								// same time.
								final List<News> snapshot = shown != null ? new ArrayList<News>(shown) : null;
								new Thread() {

									@Override
									public void run() {
										super.run();
										String channelId = getChannelId();
										// Lishi rewrites its whole JSON cache. Other channels
										// update the stored row whose u and channelID columns
										// match the edited item, and only when the item has a
										// channel id.
										if ("lishi".equals(channelId)) {
											List<News> newsList = snapshot;
											if (newsList != null
													&& newsList.size() > 0) {
												Gson mHelper = new Gson();
												String json = mHelper
														.toJson(newsList);
												AppPrefs.setChannelCache(
														activity, json,
														channelId);
											}
										} else {
											String type = news.getChannelID();
											if (type != null) {
												String[] selectionArgs;
												String[] colmunNames;
												selectionArgs = new String[] {
														news.getU(), type };
												colmunNames = new String[] {
														"u",
														"channelID" };

												NewsDao<News> dao = new NewsDao<News>(
														activity);
												dao.update(news, colmunNames,
														selectionArgs);
											}
										}
									};
								}.start();

							};
						};
						findIndexTask.execute();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters from the same activity used in onCreate, so the receiver does not outlive
		// the fragment.
		activity.unregisterReceiver(onBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onOffLineComplete() {
		// After the notice, the list is reloaded exactly as in initData: from the JSON cache for
		// lishi and from the DAO for other channels.
		startPopText("离线下载已完成", 2500);

		String channelId = getChannelId();
		if ("lishi".equals(channelId)) {
			try {
				commonAdapter = new NewsCommonAdapter(activity, null,
						getChannelId(), 0, this);
				news_list.setAdapter(commonAdapter);
				Gson mHelper = new Gson();
				ArrayList<News> cacheList = (ArrayList<News>) mHelper.fromJson(
						AppPrefs.getChannelCache(activity, channelId),
						new TypeToken<ArrayList<News>>() {
						}.getType());
				if (cacheList != null && cacheList.size() > 0) {
					commonAdapter.setData(cacheList);
					loading_view.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			queryData();
		}
	}

	@Override
	public void autoRefreshIfNeeded() {
		// When a refresh is due, it is started 300 ms later through the pull view's own refresh,
		// not by calling refresh() directly; the null check covers a view that has not been
		// created.
		if (isAutoRefreshNeeded()) {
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

	@Override
	public void forceRefresh() {
		// Unlike autoRefreshIfNeeded, this ignores the saved refresh time and starts the pull
		// view's refresh at once.
		if (pull_refresh_view != null) {
			pull_refresh_view.refresh();
		}
	}

	@Override
	public void setOnRefreshCompleteListener(
			MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

	@Override
	public String getChannelId() {
		return channelId;
	}
}
