/*
 * Paged list of notices. onCreate requests a first page of 10 with cursor -1, and stopping the
 * scroll at the last row requests the next page, using the last item's time as the cursor. Each
 * page arrives in onNetRequest, which appends it and decides from its size whether more pages
 * exist. isMoreAble keeps scrolling from starting a second request while one is pending.
 */
package com.so.news.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.TongZhiListAdapter;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.task.GetTongZhiListTask;

import java.util.List;

public class TongZhiListActivity extends BaseNoFragmentActivity implements OnClickListener, OnScrollListener,
		NetRequestListener<List<News>> {

	private ListView tongzhi_lv;
	private TongZhiListAdapter adapter;
	private View loading_view, no_data;
	/**
	 * Cleared when a load-more request starts and set again only when a full page arrives.
	 */
	private boolean isMoreAble = true;

	private void getMoreNews() {
		long id = adapter.getLastItemTime();

		// The page size of 10 must match the check in onNetRequest that treats a shorter page as
		// the last one.
		new GetTongZhiListTask(getApplicationContext(), 0, 10, id, this, "tongzhi")
				.exe();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tong_zhi_detail);

		no_data = findViewById(R.id.tongzhi_nodata);
		findViewById(R.id.back_button).setOnClickListener(this);
		loading_view = findViewById(R.id.loadMoreView);
		tongzhi_lv = (ListView) findViewById(R.id.tongzhi_lv);
		tongzhi_lv.setOnScrollListener(this);

		adapter = new TongZhiListAdapter(TongZhiListActivity.this, null);
		tongzhi_lv.setAdapter(adapter);

		new GetTongZhiListTask(getApplicationContext(), 0, 10, -1L,
				TongZhiListActivity.this, "tongzhi")
				.exe();
	}

	@Override
	public void onNetRequest(List<News> data) {
		if (loading_view.getVisibility() == View.VISIBLE)
			loading_view.setVisibility(View.GONE);

		if (data != null && data.size() > 0) {// 有数据
			// Example: a page of 7 means there are no more pages, so the footer is removed and
			// scrolling stops requesting more; a page of 10 keeps both on.
			if (data.size() < 10) {
				isMoreAble = false;
				adapter.setHasFooter(false);
			} else {
				isMoreAble = true;
				adapter.setHasFooter(true);
			}
			adapter.addDate(data);
			adapter.notifyDataSetChanged();
		} else {// 无数据

			// A null or empty reply hides the footer and leaves isMoreAble as it was.
			adapter.setHasFooter(false);
			adapter.notifyDataSetChanged();
		}

		if (adapter.getCount() == 0) {
			no_data.setVisibility(View.VISIBLE);
		} else {
			no_data.setVisibility(View.GONE);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		int end = view.getLastVisiblePosition();
		// cnt is the index of the last row, which includes a footer if the adapter adds one.
		int cnt = view.getCount() - 1;
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// The image loader is told scrolling has started; a fling leaves the flag as the touch
			// scroll set it.
			ImageLoad.getInstence().setScrolling(true);
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Runs only when the last row is visible after scrolling stops.
			if (end == cnt && isMoreAble) {// 不滚动
				isMoreAble = false;
				getMoreNews();
			}
			ImageLoad.getInstence().setScrolling(false);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		default:
			break;

		}

	}

}
