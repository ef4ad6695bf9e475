/*
 * Shows a paged list of news items linked to one ExtendInfo passed in the "Info" extra, under a
 * header with that item's digg count and comment count. onCreate builds the views and requests the
 * first page. Each response goes to onNetRequest, which creates the TopicNewsAdapter on the first
 * success and appends to it afterwards, while the adapter calls OnLoadMore with a cursor to fetch
 * the next page. getData and onNetRequest share the isLoading flag and the page counter, so only
 * one request runs at a time. Whenever the digg or comment state changes, the updated ExtendInfo
 * is set as the activity result under the same "Info" key.
 */
package com.so.news.kandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.BaseNoFragmentActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.DividerItemDecoration;
import com.so.news.kandian.OnNetRequestListener;
import com.so.news.kandian.adapter.TopicNewsAdapter;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.model.Result;
import com.so.news.kandian.task.DiggNewsTask;
import com.so.news.kandian.task.GetTopicNewsListTask;

import java.util.List;

public class TopicNewsListActivity extends BaseNoFragmentActivity implements
		View.OnClickListener, OnNetRequestListener<Result<List<ExtendInfo>>>,
		TopicNewsAdapter.OnLoadMoreDataListener {
	/**
	 * Page index sent with each request. It starts at 1 and advances only after a response with at
	 * least one item, so after a non-empty first page the next OnLoadMore asks for page 2.
	 */
	private int page = 1;
	private int len = 15;
	/**
	 * True from the moment a request is sent until onNetRequest finishes, so load-more calls made
	 * while a request is pending are dropped rather than queued.
	 */
	private boolean isLoading;
	private ExtendInfo mInfo;
	private TopicNewsAdapter adapter;
	private TextView title, ding_tv, cmt_tv;
	private RecyclerView recyclerView;
	private View loading_layout;
	private View error_layout;
	private View night_mode;
	private boolean isNightMode;

	private final static int CMT_REQ_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_news_list);
		// Without the item nothing can be shown or requested, so the screen closes before any view
		// is touched.
		mInfo = getIntent().getParcelableExtra("Info");
		if (mInfo == null) {
			finish();
			return;
		}
		initViews();
		// A null cursor asks for the first page; later cursors come from the adapter through
		// OnLoadMore.
		getData(null);

	}

	private void getData(String cursor) {
		if (!isLoading) {
			isLoading = true;
			GetTopicNewsListTask task = new GetTopicNewsListTask(
					getApplicationContext(), mInfo.getNid(), page, len, cursor);
			// The activity is the listener, so the result arrives in onNetRequest, which is what
			// clears isLoading again.
			task.exe(this);
		}
	}

	private void initViews() {
		loading_layout = findViewById(R.id.loading_layout);
		error_layout = findViewById(R.id.error_layout);
		error_layout.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.image_ding).setOnClickListener(this);
		findViewById(R.id.rl_cmt).setOnClickListener(this);
		ding_tv = (TextView) findViewById(R.id.image_ding_tv);
		ding_tv.setText(mInfo.getDigg());
		// 1 表示已顶
		if (mInfo.getDigg_type() == 1)
			ding_tv.setSelected(true);
		else
			ding_tv.setSelected(false);
		cmt_tv = (TextView) findViewById(R.id.cmt_tv);
		cmt_tv.setText(mInfo.getCmt_cnt());
		title = (TextView) findViewById(R.id.title);
		title.setText(mInfo.getConhotwords());
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// Default layout params are overridden so that each row fills the width and wraps its
		// height.
		recyclerView.setLayoutManager(new LinearLayoutManager(
				getApplicationContext()) {

			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			}
		});
		recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(),
				1));
		night_mode = findViewById(R.id.night_mode);
	}

	/**
	 * 切换至日间/夜间模式
	 */
	private void switchNightMode(boolean bool) {
		// The night-mode view is an overlay: it is only shown or hidden, and the list itself is
		// not restyled.
		if (bool)
			night_mode.setVisibility(View.VISIBLE);
		else
			night_mode.setVisibility(View.INVISIBLE);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void OnLoadMore(String cursor) {
		getData(cursor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			BaseUtil.umengEventAnalytic(getApplicationContext(),
					"Top_bar_bottom_back");
			finish();
			break;
		case R.id.error_layout:
			// Retry from the full-page error: the loading view returns and the current page is
			// requested again with a null cursor.
			loading_layout.setVisibility(View.VISIBLE);
			error_layout.setVisibility(View.GONE);
			getData(null);
			break;
		case R.id.image_ding:
			// Each item can be dug only once: digg_type 1 means already dug, which shows a toast
			// and returns before the count or the result is touched.
			if (mInfo.getDigg_type() != 1) {
				// 点赞
				DiggNewsTask task = new DiggNewsTask(this, 1, mInfo.getUrl());
				// The request is sent with no listener, and the local state is marked as dug
				// straight away whatever the server replies.
				task.exe(null);
				mInfo.setDigg_type(1);
				ding_tv.setSelected(true);
			} else {
				ToastHelper.getInstance(getApplicationContext()).show(
						R.string.already_ding);
				return;
			}
			String sDigg = mInfo.getDigg();
			try {
				// For example "41" becomes "42"; a non-numeric count leaves the shown number
				// unchanged, but the result intent is still set below.
				int digg = Integer.valueOf(sDigg);
				digg++;
				sDigg = String.valueOf(digg);
				mInfo.setDigg(sDigg);
				// 更新点赞量
				ding_tv.setText(sDigg);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// 返回前 回传数据
			Intent intent = new Intent();
			intent.putExtra("Info", mInfo);
			this.setResult(RESULT_OK, intent);
			break;
		case R.id.rl_cmt:
			// 跳转评论页
			Intent cmt_intent = new Intent(getApplicationContext(),
					TopicCommentActivity.class);
			cmt_intent.putExtra("Info", mInfo);
			// The comment screen gets the current item and may send back an updated one, which
			// onActivityResult picks up.
			startActivityForResult(cmt_intent, CMT_REQ_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (CMT_REQ_CODE == requestCode && RESULT_OK == resultCode
				&& data != null) {
			// 返回后 修改comment
			ExtendInfo info = data.getParcelableExtra("Info");
			// A missing extra keeps the current item, but the comment count is redrawn and the
			// result is set again either way.
			if (info != null)
				mInfo = info;
			cmt_tv.setText(mInfo.getCmt_cnt());

			// 返回前 回传数据
			Intent intent = new Intent();
			intent.putExtra("Info", mInfo);
			this.setResult(RESULT_OK, intent);
		}
	}

	@Override
	public void onNetRequest(int requestCode, Result<List<ExtendInfo>> result) {
		// The loading view is hidden on success and on failure alike.
		loading_layout.setVisibility(View.GONE);
		List<ExtendInfo> data;
		if (result != null && result.getStatus() == 0) {
			data = result.getData();
			// Whether the adapter exists marks whether the first page has been shown; later pages
			// are appended, and an empty later page turns off load-more through setHasMore(false).
			if (adapter == null) {
				// 第一页
				adapter = new TopicNewsAdapter(this, data, this,
						mInfo.getConhotwords());
				recyclerView.setAdapter(adapter);
				// An empty first page leaves page at 1, so the next request asks for page 1 again.
				if (data != null && data.size() > 0)
					page++;
			} else {
				// 追加新数据
				adapter.addData(data);
				// 第一页以外
				if (data != null && data.size() > 0)
					page++;
				else
					adapter.setHasMore(false);
			}
		} else {
			// A failure with nothing on screen shows the full-page error view, whose tap retries;
			// otherwise the adapter shows its own load-failure row.
			if (adapter == null || adapter.getItemCount() == 0)
				error_layout.setVisibility(View.VISIBLE);
			else
				adapter.setLoadFail(true);
		}
		// Cleared in every branch so that a retry or a load-more can start again.
		isLoading = false;
	}

	@Override
	protected void onResume() {
		// 更新模式
		boolean isNM = AppPrefs.isNightMode(getApplicationContext());
		// isNightMode starts false, so the overlay appears on the first resume only if the
		// preference is on; later changes are picked up whenever the screen resumes.
		if (isNM != isNightMode) {
			isNightMode = isNM;
			switchNightMode(isNightMode);
		}
		super.onResume();
	}
}
