/*
 * Shows the user's shared news items with pull-to-refresh, paging as the list reaches its end, and
 * a manage mode for picking items and deleting them. Each onResume loads the first page through
 * GetTongZhiListTask, and onNetTopRequestListener replaces the adapter's data. Scrolling to the
 * footer asks for the page after the last item's time, and onNetBottomRequestListener appends it.
 * The two paths share isMoreAble as a gate: refresh sets it true, a paging request sets it false
 * while in flight, and a short or null page keeps it false. startInAnim and startOutAnim switch
 * manage mode, the adapter reports checks through mOnEditListener, and confirming the dialog runs
 * delShare.
 */
package com.so.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.ShareListAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.task.GetTongZhiListTask;
import com.so.news.widget.PullRefreshView;
import com.so.news.db.NewsDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyShareActivity extends BaseNoFragmentActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, NetRequestListener<List<News>> {

	/**
	 * Channel key passed to both list requests and to the pull view.
	 */
	public static final String CHANNEL_ID = "share";
	/**
	 * Page size for first-page and paging requests; reqSize starts equal to it and is the bar a
	 * page must reach to keep paging on.
	 */
	private static final int DEFAULT_REQUEST_SIZE = 10;

	View loading_view;
	View nodata;
	PullRefreshView pull_refresh_view;
	View footer;
	private View reload;
	private TextView loading_text;
	Button btnShareManage;
	Button btnShareEdit;
	View rl_cancel_favor;
	TextView tv_favor_counts;
	TextView tv_favor_dels;
	private View mengceng_night;

	private ListView share_listview;

	private GetTongZhiListTask getTopTongZhiListTask;

	int reqSize = DEFAULT_REQUEST_SIZE;
	/**
	 * Checked before each paging request so only one is in flight, and so paging stops after the
	 * last page.
	 */
	boolean isMoreAble = true;

	private String head_photo;

	private String nick_name;

	private View rl_titlebar_edit;

	ShareListAdapter shareListAdapter;

	/**
	 * Handles first-page replies: it stops the pull indicator and hides the loading view, then
	 * replaces the adapter's data. On a null or empty result it also shows the no-data view and
	 * disables the manage button.
	 */
	private NetRequestListener<List<News>> onNetTopRequestListener = new NetRequestListener<List<News>>() {

		@Override
		public void onNetRequest(List<News> result) {

			pull_refresh_view.completeRefresh();

			loading_view.setVisibility(View.GONE);

			if (result == null || result.size() == 0) {

				shareListAdapter.setData(null);
				shareListAdapter.notifyDataSetChanged();
				nodata.setVisibility(View.VISIBLE);
				btnShareManage.setEnabled(false);

			} else {
				try {

					shareListAdapter.setData(result);
					shareListAdapter.notifyDataSetChanged();
					nodata.setVisibility(View.GONE);
					btnShareManage.setEnabled(true);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Handles paging replies: a null result shows a load-error toast, while any list, empty
	 * included, is appended. The footer is hidden in either case.
	 */
	private NetRequestListener<List<News>> onNetBottomRequestListener = new NetRequestListener<List<News>>() {

		@Override
		public void onNetRequest(List<News> result) {

			loading_view.setVisibility(View.GONE);

			if (result == null || !(result.size() >= 0)) {
				ToastHelper.getInstance(getApplicationContext()).show(R.string.loading_err);
			}
			else {
				try {

					// With reqSize 10, a reply of 7 sets isMoreAble false, so reaching the end
					// asks for nothing more until a refresh. A reply of 10 sets it true for the
					// next page.
					if (reqSize > result.size()) {
						isMoreAble = false;
					} else {
						isMoreAble = true;
					}

					shareListAdapter.addData(result);
					shareListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			footer.setVisibility(View.GONE);
		}
	};

	private PullRefreshView.OnRefreshListener refreshListener = new PullRefreshView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			refresh(false);
		}
	};

	// 选中删除项
	private ShareListAdapter.OnEditListener mOnEditListener = new ShareListAdapter.OnEditListener() {

		@Override
		public void checkChanged(int count, int checkCount) {

			// When count reaches zero in manage mode, manage mode ends and the empty view shows.
			// Otherwise the select-all button offers to cancel once checkCount equals count.
			if (count == 0 && shareListAdapter.isManage()) {

				startOutAnim();

				nodata.setVisibility(View.VISIBLE);
				btnShareManage.setEnabled(false);
			} else {

				btnShareEdit.setText(count == checkCount ? R.string.recipe_cancel_select_all : R.string.recipe_select_all);

				if (checkCount == 0) {
					tv_favor_counts.setText(R.string.recipe_select_prompt);
					tv_favor_dels.setText(R.string.confirm_delete);
					rl_cancel_favor.setEnabled(false);
				} else {
					// With checkCount 3 both labels show 3 and the delete bar becomes clickable;
					// with 0 the bar is disabled.
					tv_favor_counts.setText("已选" + checkCount + "项");
					rl_cancel_favor.setEnabled(true);
					tv_favor_dels.setText("确认删除（" + checkCount + "）");
				}
			}
		}
	};

	/**
	 * Runs only after the dialog's OK. Checked rows leave the screen at once, while their database
	 * rows are removed later on a background thread.
	 */
	final void delShare() {

		if (shareListAdapter != null) {

			List<News> shareList = shareListAdapter.getShareList();

			final List<String> list = new ArrayList<String>();

			// Edits the adapter's own list in place through the iterator. Rows match by getU
			// against the checked set, and their getId values are gathered for the database.
			for (Iterator<News> iterator = shareList.iterator(); iterator.hasNext();) {
				News n = iterator.next();
				if (n.getU() != null && shareListAdapter.isContain(n.getU())) {
					list.add(n.getId());
					iterator.remove();
				}
			}

			// Cleared only after the loop, because isContain reads the checked set during it.
			shareListAdapter.clearCheckedSet();

			if (list != null && list.size() >= 1) {
				// remove the deleted shares from the local database off the UI thread
				Thread thread = new Thread() {
					@Override
					public void run() {

						int size = list.size();
						for (int i = 0; i < size; i++) {
							// Removes by the id column, one NewsDao per id, away from the UI
							// thread.
							new NewsDao(getApplicationContext()).remove("id", list.get(i));
						}

					}
				};
				thread.start();
			}
			rl_cancel_favor.setEnabled(false);
			// Hands back the same list, now without the deleted rows.
			shareListAdapter.setData(shareList);
			shareListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The reply goes to onNetTopRequestListener; the task gets -1 in the slot where the paging
	 * request passes the last item's time.
	 */
	final void refresh(boolean showFullScreenProgress) {

		getTopTongZhiListTask = new GetTongZhiListTask(getApplicationContext(), 0, DEFAULT_REQUEST_SIZE, -1,
				onNetTopRequestListener, CHANNEL_ID);
		getTopTongZhiListTask.exe();
		// Reset so paging works again after a short or failed page.
		isMoreAble = true;

		reload.setVisibility(View.GONE);
		nodata.setVisibility(View.GONE);
	}

	private void showDelFavorDialog() {

		ConfirmDialog dialogFragment = new ConfirmDialog(this);
		dialogFragment.setTitle(R.string.confirm_delete_favor);
		dialogFragment.setMessage(R.string.prompt_cancel_favor);
		dialogFragment.show(new OnDialogClickListener() {

			@Override
			public void onOkPressed() {
				delShare();
			}

			@Override
			public void onCancelPressed() {

			}

		});
	}

	/**
	 * Leaves manage mode: it clears every check, hides the title edit row and the delete bar, and
	 * plays their exit animations.
	 */
	final void startOutAnim() {
		if (shareListAdapter != null) {
			shareListAdapter.setManage(false);
			shareListAdapter.clearCheckedSet();
			shareListAdapter.setStartAnim(true);
			shareListAdapter.notifyDataSetChanged();
			// startAnim stays true for 100 ms, so the rebind started by notifyDataSetChanged can
			// see it. Later rebinds see false.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					shareListAdapter.setStartAnim(false);
				}
			}, 100);
		}
		tv_favor_dels.setText(R.string.confirm_delete);
		rl_cancel_favor.setVisibility(View.GONE);
		rl_titlebar_edit.setVisibility(View.GONE);

		rl_cancel_favor.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.t_menu_out));
		rl_titlebar_edit.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.l_right_out));
	}

	private void switchNightMode() {

		// Called from onResume, so a night-mode change made elsewhere shows on return.
		if (AppPrefs.isNightMode(getApplicationContext()))
			mengceng_night.setVisibility(View.VISIBLE);
		else
			mengceng_night.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		// In manage mode Back only leaves manage mode; a second Back finishes the activity.
		if (shareListAdapter.isManage()) {
			startOutAnim();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_back:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			finish();
			break;

		case R.id.refresh_tv:
			share_listview.setSelection(0);
			// An empty list has no rows to pull down, so it shows the full-screen loader and loads
			// directly.
			if (shareListAdapter.getShareList() == null || shareListAdapter.getShareList().size() == 0) {

				loading_view.setVisibility(View.VISIBLE);
				refresh(false);
			} else {

				pull_refresh_view.refresh();
			}
			break;

		case R.id.reload:
			loading_view.setVisibility(View.VISIBLE);
			refresh(false);
			break;

		case R.id.bt_recipe_edit:
			// Manage mode is entered only when the adapter has rows.
			if (shareListAdapter != null && shareListAdapter.getCount() != 0) {

				btnShareManage.setEnabled(true);
				startInAnim();
			} else {
				btnShareManage.setEnabled(false);
			}

			break;

		case R.id.rl_cancel_favor:
			showDelFavorDialog();
			break;
		case R.id.recipe_select_all:
			shareListAdapter.switchEdit();
			shareListAdapter.notifyDataSetChanged();
			break;
		case R.id.bt_right_corner:
			startOutAnim();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshare_activity);

		// Both extras go only to the adapter's constructor.
		head_photo = getIntent().getStringExtra("head_mig_url");
		nick_name = getIntent().getStringExtra("nick_name");

		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_right_corner).setOnClickListener(this);
		btnShareManage = (Button) findViewById(R.id.bt_recipe_edit);
		btnShareManage.setOnClickListener(this);
		findViewById(R.id.refresh_tv).setOnClickListener(this);

		// 第二行 选择
		rl_titlebar_edit = findViewById(R.id.rl_titlebar_edit);
		tv_favor_counts = (TextView) findViewById(R.id.tv_favor_counts);
		btnShareEdit = (Button) findViewById(R.id.recipe_select_all);
		btnShareEdit.setOnClickListener(this);
		// 第二行 选择

		pull_refresh_view = (PullRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setRefreshListener(refreshListener);
		pull_refresh_view.setChannelId(CHANNEL_ID);

		reload = findViewById(R.id.reload);
		reload.setOnClickListener(this);

		nodata = findViewById(R.id.nodata);
		nodata.setClickable(true);

		loading_view = findViewById(R.id.loading);

		rl_cancel_favor = findViewById(R.id.rl_cancel_favor);
		rl_cancel_favor.setOnClickListener(this);
		rl_cancel_favor.setEnabled(false);
		tv_favor_dels = (TextView) findViewById(R.id.tv_favor_dels);

		// Inflated without a parent and hidden until a paging request shows it.
		footer = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);

		footer.setOnClickListener(this);

		loading_text = (TextView) footer.findViewById(R.id.loading_text);

		loading_text.setText("正在加载…");

		footer.setVisibility(View.GONE);

		share_listview = (ListView) findViewById(R.id.share_listview);

		// Added before setAdapter, which older ListView versions require for footers.
		share_listview.addFooterView(footer);
		share_listview.setOnScrollListener(this);

		shareListAdapter = new ShareListAdapter(this, null, head_photo, nick_name);
		shareListAdapter.setOnEditListener(mOnEditListener);
		share_listview.setAdapter(shareListAdapter);

		mengceng_night = findViewById(R.id.mengceng_night);

	}

	/**
	 * Left empty; replies arrive through the two listener fields instead.
	 */
	@Override
	public void onNetRequest(List<News> result) {

	}

	@Override
	protected void onResume() {

		super.onResume();
		switchNightMode();

		// Reloads the first page whenever the screen comes back to the foreground.
		refresh(true);

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int lastIndex = view.getLastVisiblePosition();
			// 判断是否滚到最后一行
			if (lastIndex == view.getCount() - 1) {
				if (isMoreAble) {
					footer.setVisibility(View.VISIBLE);

					getTopTongZhiListTask = new GetTongZhiListTask(getApplicationContext(), 0, DEFAULT_REQUEST_SIZE,
							shareListAdapter.getLastItemTime(), onNetBottomRequestListener, CHANNEL_ID);
					getTopTongZhiListTask.exe();

					// Set false at once so more idle events before the reply send no duplicate
					// request.
					isMoreAble = false;
				}

			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 正在滚动时
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// 滚动滑行时

			break;
		}
	}

	/**
	 * Enters manage mode: it shows the title edit row and the delete bar, resets the select-all
	 * label, and uses the same 100 ms startAnim window as startOutAnim.
	 */
	public void startInAnim() {
		rl_titlebar_edit.setVisibility(View.VISIBLE);
		rl_cancel_favor.setVisibility(View.VISIBLE);
		btnShareEdit.setText(R.string.recipe_select_all);
		if (shareListAdapter != null) {
			shareListAdapter.setManage(true);
			shareListAdapter.setStartAnim(true);
			shareListAdapter.notifyDataSetChanged();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					shareListAdapter.setStartAnim(false);
				}
			}, 100);
		}

		rl_cancel_favor.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.t_menu_in));
		rl_titlebar_edit.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.l_right_in));
	}
}
