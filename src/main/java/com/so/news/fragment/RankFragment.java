/*
 * Shows a ranked news list in a pull-to-refresh list, loaded by GetRankTask for one of three
 * ranking kinds chosen by the type field. A pull or a reload click runs onRefresh, which passes
 * the adapter's current list and the listener matching type to the task. Each listener drops
 * results once type no longer matches its kind. handleResult ends the loading state, fills the
 * adapter on status 0 and shows reload when no rows exist. A News item returned with request code
 * 9 replaces its row by URL, and the list is then saved as JSON in preferences.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.RankAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.task.GetRankTask;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.Pull_Refresh_ListView;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener,PullRefreshView.OnRefreshListener {

	private PullRefreshView pull_refresh_view;
	private Pull_Refresh_ListView news_list;
	RankAdapter adapter;
	private View loading_view;
	private View mMain;
	private View reload;
	/**
	 * Starts at 0, which is TYPE_REQUEST_COMMENT. The listeners read it when the response arrives,
	 * not when the request was sent.
	 */
	int type = 0;

	/**
	 * 榜单请求类型
	 * 
	 */
	final static int TYPE_REQUEST_DING = 1;
	final static int TYPE_REQUEST_CAI = 2;
	final static int TYPE_REQUEST_COMMENT = 0;

	/**
	 * Forwards only while type is still TYPE_REQUEST_DING, so a late response for another kind
	 * leaves the list, spinner and reload view untouched.
	 */
	private NetRequestListener<Result<List<News>>> onDingNetRequestListener = new NetRequestListener<Result<List<News>>>() {

		@Override
		public void onNetRequest(Result<List<News>> result) {
			if (type == TYPE_REQUEST_DING) {
				handleResult(result,type);
			}
		}
	};
	private NetRequestListener<Result<List<News>>> onCaiNetRequestListener = new NetRequestListener<Result<List<News>>>() {

		@Override
		public void onNetRequest(Result<List<News>> result) {

			if (type == TYPE_REQUEST_CAI) {
				handleResult(result,type);
			}

		}
	};
	private NetRequestListener<Result<List<News>>> onCmtNetRequestListener = new NetRequestListener<Result<List<News>>>() {

		@Override
		public void onNetRequest(Result<List<News>> result) {

			if (type == TYPE_REQUEST_COMMENT) {
				handleResult(result,type);
			}
		}
	};

	/**
	 * The spinner and pull state are cleared before the result is checked, so a null or failed
	 * response still ends loading. On a non-zero status the old rows stay, and reload appears only
	 * if the adapter is empty. Needs onCreateView to have set adapter, loading_view and reload.
	 */
	final void handleResult(Result<List<News>> result, int type) {
		
		loading_view.setVisibility(View.GONE);
		if (pull_refresh_view != null)
			pull_refresh_view.completeRefresh();
		if (onRefreshCompleteListener != null)
			onRefreshCompleteListener.onRefreshComplete(getChannelId());
		if (result != null && result.getStatus() == 0) {
			List<News> data = result.getData();
			adapter.setNews_list(data,type);
			adapter.notifyDataSetChanged();
		}
		if (adapter.getCount() == 0)
			reload.setVisibility(View.VISIBLE);
		else
			reload.setVisibility(View.GONE);
	}

	private void refresh(List<News> nml) {
		
		// The ding listener is the fallback, kept only when type matches none of the three
		// constants.
		NetRequestListener<Result<List<News>>> l = onDingNetRequestListener;
		switch (type) {
		case TYPE_REQUEST_DING:
			l = onDingNetRequestListener;
			break;
		case TYPE_REQUEST_CAI:
			l = onCaiNetRequestListener;
			break;
		case TYPE_REQUEST_COMMENT:
			l = onCmtNetRequestListener;
			break;

		default:
			break;
		}
		
		new GetRankTask(getActivity(), type, nml,l).exe();
		// Scrolls to the top right after the task is started, before any new data is shown.
		news_list.setSelection(0);
	}

	private MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener;

	@Override
	public void forceRefresh() {
		pull_refresh_view.refresh();
	}

	@Override
	public void autoRefreshIfNeeded() {
		
	}

	@Override
	public String getChannelId() {
		return "rank";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 9
				&& data != null) {
			final News n = (News) data.getSerializableExtra("news");
			if (n != null) {
				if (adapter != null) {
					final Activity activity = getActivity();
					// doInBackground does no work; all steps run in onPostExecute on the UI
					// thread.
					new AsyncTask<Void, Void, Integer>() {
						@Override
						protected Integer doInBackground(Void... params) {
							return null;
						}

						@Override
						protected void onPostExecute(Integer result) {
							// The index is looked up and applied on the UI thread.
							String url = n.getU();
							int index = adapter.getIndexByUrl(url);
							adapter.replaceItem(n, index);
							adapter.notifyDataSetChanged();
							// Persist a copy of the updated list off the UI thread
							List<News> shown = adapter.getCurrentList();
							// The list is copied on the UI thread so the background thread
							// serializes a list that later adapter changes cannot alter; the News
							// objects themselves are shared.
							final List<News> snapshot = shown != null ? new ArrayList<News>(shown) : null;
							new Thread() {
								public void run() {
									super.run();
									List<News> list = snapshot;
									if (list != null && list.size() > 0) {
										String cmt = new Gson()
												.toJson(list);
										// The key is "rank" plus type, e.g. "rank0" for the
										// comment ranking. type is read when the thread runs.
										AppPrefs.saveList(activity, cmt,
												"rank" + type);
									}
								};
							}.start();

						}

					}.execute();

				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			// Shows the spinner in place of reload, then loads through the same path as a pull.
			onRefresh();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On recreation the cached root is detached from its old parent so it can be attached
		// again. The initial refresh below is then skipped and the existing rows are kept.
		if (mMain != null) {
			ViewParent parent = mMain.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(mMain);
			}
			return mMain;
		}
		mMain = inflater.inflate(R.layout.frg_rank, container, false);
		loading_view = mMain.findViewById(R.id.loading_view);
		reload = mMain.findViewById(R.id.reload);
		reload.setOnClickListener(this);
		pull_refresh_view = (PullRefreshView) mMain
				.findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setRefreshListener(this);
		String cid = getChannelId();
		news_list = (Pull_Refresh_ListView) mMain.findViewById(R.id.news_list);
		news_list.setOnScrollListener(this);
		adapter = new RankAdapter(getActivity(), null,0);
		news_list.setAdapter(adapter);
		// With type 0 the channel id becomes "rank0".
		pull_refresh_view.setChannelId(cid+type);
		// Starts a refresh on first creation so the list loads without a user pull.
		pull_refresh_view.refresh();
		return mMain;
	}

	@Override
	public void onOffLineComplete() {

	}

	@Override
	public void onRefresh() {
		refresh(adapter != null ? adapter.getCurrentList() : null);
		BaseUtil.umengEventAnalytic(getActivity(), "Top_refresh");

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Marks the image loader as scrolling only during touch scrolling. A fling leaves the flag
		// as it was, and idle clears it.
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
	public void setOnRefreshCompleteListener(
			MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;

	}

}
