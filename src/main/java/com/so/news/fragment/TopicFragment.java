/*
 * Shows a pull-to-refresh list of topic news for one channel. The view is inflated once and cached
 * in mMain, and later onCreateView calls detach it from its old parent and reuse it. Cached
 * "topic" JSON fills the list before any network call. Every refresh path (pull, the reload
 * button, auto or forced refresh) runs GetTopicTask with TopicOnNetRequestListener. That listener
 * updates the adapter, flashes a two-second status text, toggles the reload button and notifies
 * the refresh-complete listener.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.adpter.TopicAdapter;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.net.NetRequestListener;
import com.so.news.model.HotNews;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.kandian.BaseUtil;
import com.so.news.task.GetTopicTask;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;
import com.so.news.widget.Pull_Refresh_ListView;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements OnClickListener,
		OnRefreshListener {

	private View mMain;
	Pull_Refresh_ListView news_list;

	private String channelId;
	TopicAdapter topicAdapter;

	Activity activity;
	PullRefreshView pull_refresh_view;
	View loading_view;
	View reload;
	MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener;
	TextView pop_text;

	/**
	 * Static nested class holding an explicit fragment reference; it reads the fragment's
	 * package-private views and adapter directly.
	 */
	static class TopicOnNetRequestListener implements
			NetRequestListener<List<HotNews>> {

		final TopicFragment fragment;

		TopicOnNetRequestListener(TopicFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onNetRequest(List<HotNews> result) {
			// The loading view, pull state and image loader's scrolling flag are reset before the
			// result is checked, so a failed request also ends the refresh UI.
			fragment.loading_view.setVisibility(View.GONE);
			fragment.pull_refresh_view.completeRefresh();
			ImageLoad.getInstence().setScrolling(false);
			if (fragment.onRefreshCompleteListener != null) {
				fragment.onRefreshCompleteListener.onRefreshComplete(fragment
						.getChannelId());
			}
			if (result != null) {
				// Without an adapter, every item counts as new. Otherwise getNewDataCount compares
				// against the old data before setHotNews replaces it; for example, 5 unseen items
				// produce a message counting 5.
				int new_count = result.size();
				if (fragment.topicAdapter != null) {
					new_count = fragment.topicAdapter.getNewDataCount(result);
					fragment.topicAdapter.setHotNews(result);
					fragment.topicAdapter.notifyDataSetChanged();
				} else {
					fragment.topicAdapter = new TopicAdapter(
							fragment.activity, result);
					fragment.news_list.setAdapter(fragment.topicAdapter);
				}
				String s = "暂无更新，休息一会儿吧";

				if (new_count > 0) {
					s = "共找到" + new_count + "条符合您兴趣的新闻";
				}
				fragment.startPopText(s, 2000);
			} else {
				fragment.startPopText("网络不给力", 2000);
			}

			// Reload is shown whenever the list ends up empty, whether the request failed or
			// returned no items.
			if (fragment.topicAdapter != null) {
				if (fragment.topicAdapter.getCount() == 0) {
					fragment.reload.setVisibility(View.VISIBLE);
				} else {
					fragment.reload.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * The text is always replaced, but the fade-in and the delayed hide are scheduled only when
	 * the view is hidden. A second call while it is showing just swaps the text, and the first
	 * timer still hides it.
	 */
	final void startPopText(String s, long delayMillis) {
		pop_text.setText(s);
		if (pop_text.getVisibility() == View.INVISIBLE
				|| pop_text.getVisibility() == View.GONE) {
			pop_text.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(300);
			pop_text.startAnimation(alphaAnimation);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pop_text.setVisibility(View.GONE);
					AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
					alphaAnimation.setDuration(300);
					pop_text.startAnimation(alphaAnimation);
					pop_text.setClickable(false);
				}
			}, delayMillis);
		}
	}

	@Override
	public void autoRefreshIfNeeded() {
		if (isAutoRefreshNeeded()) {
			// The 300 ms delay lets the view settle before the pull view starts refreshing; the
			// null check covers a view that is not yet created.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (pull_refresh_view != null) {
						pull_refresh_view.refresh();
					}
				}
			}, 300);
		}
	}

	private boolean isAutoRefreshNeeded() {
		if (news_list == null) {
			return false;
		}

		ListAdapter currentAdapter = news_list.getAdapter();
		// A list with header or footer views wraps its adapter, and the wrapper's count includes
		// those extras, so the real adapter is unwrapped first.
		if (currentAdapter instanceof HeaderViewListAdapter) {
			currentAdapter = ((HeaderViewListAdapter) currentAdapter)
					.getWrappedAdapter();
		}

		if (currentAdapter == null || currentAdapter.getCount() == 0) {
			return true;
		} else {
			String cID = getChannelId();
			if (cID == null) {
				return false;
			}
			long lastSaveTime = AppPrefs.getLastSaveTime((Context) activity, cID);

			boolean needed = NewsUtils.isExpired(lastSaveTime,
					30 * 60 * 1000L);
			return needed;
		}

	}

	@Override
	public void forceRefresh() {
		if (pull_refresh_view != null) {
			pull_refresh_view.refresh();
		}
	}

	@Override
	public String getChannelId() {
		return channelId;
	}

	@Override
	public void onAttach(Activity activity) {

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
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments Bundle must be set; a missing channelId leaves the id null, which disables
		// the time-based auto-refresh.
		channelId = getArguments().getString("channelId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (mMain != null) {
			// reuse the cached view: detach it from its previous parent first
			ViewParent parent = mMain.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) parent;
				viewGroup.removeView(mMain);
			}
		} else {
			mMain = inflater.inflate(R.layout.news_fragment_list, container,
					false);

			pull_refresh_view = (PullRefreshView) mMain
					.findViewById(R.id.pull_refresh_view);
			pull_refresh_view.setRefreshListener(this);
			final String cid = getChannelId();
			pull_refresh_view.setChannelId(cid);

			news_list = (Pull_Refresh_ListView) mMain
					.findViewById(R.id.news_list);
			loading_view = mMain.findViewById(R.id.loading_view);

			reload = mMain.findViewById(R.id.reload);
			reload.setOnClickListener(this);

			pop_text = (TextView) mMain.findViewById(R.id.pop_text);

			// The "img" channel draws its list without dividers.
			if ("img".equals(cid)) {
				news_list.setDividerHeight(0);
			} else {
				news_list.setDividerHeight(1);
			}

			initData();
		}
		return mMain;
	}

	@Override
	public void onOffLineComplete() {

	}

	private void initData() {
		try {
			Gson gson = new Gson();
			// The adapter is set with no data first, so the list always has one; without cached
			// items the loading view stays until the first response.
			topicAdapter = new TopicAdapter(activity, null);
			news_list.setAdapter(topicAdapter);
			ArrayList<HotNews> hotNewses = gson.fromJson(AppPrefs.getCache(activity, "topic"),
					new TypeToken<ArrayList<HotNews>>() {
					}.getType());
			if (hotNewses != null && hotNewses.size() > 0) {
				topicAdapter.setHotNews(hotNewses);
				loading_view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		refresh();
		BaseUtil.umengEventAnalytic(getActivity(), "topic_refresh");
	}

	private void refresh() {
		if (news_list != null) {
			// Scrolls to the top so that the newly loaded items are visible.
			news_list.setSelection(0);
		}
		new GetTopicTask(activity, new TopicOnNetRequestListener(this))
				.exe();
	}

	@Override
	public void setOnRefreshCompleteListener(
			MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

}
