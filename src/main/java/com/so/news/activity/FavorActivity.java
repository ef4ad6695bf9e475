/*
 * Shows the user's saved favorites in a pull-to-refresh list. The list starts from locally cached
 * news and is then replaced by pages fetched from the server. refresh() resets offset to 0 and
 * requests the first page; onNetTopRequestListener replaces the adapter data, caches it and
 * records newsTag and offset. Scrolling to the end while idle requests the next page from offset,
 * and onNetBottomRequestListener appends it. Manage mode is entered by startInAnim and left by
 * startOutAnim or Back; in it, checked items are removed locally after a confirm dialog and sent
 * to OperateFavorsTask.
 */
package com.so.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.adpter.FavorListAdapter;
import com.so.news.adpter.FavorListAdapter.OnEditListener;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.Favor;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.task.GetFavorListTask;
import com.so.news.task.OperateFavorsTask;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavorActivity extends BaseNoFragmentActivity implements OnClickListener,
		OnScrollListener {
	/**
	 * pull refesh view
	 */
	PullRefreshView pull_refresh_view;
	/**
	 * 提示内容
	 */
	private TextView loading_text;
	/**
	 * 用于频道设置
	 */
	public static final String CHANNEL_FAVOR = "favor";
	private ListView favors_listview;
	FavorListAdapter favorListAdapter;
	/**
	 * 加载中
	 */
	View loading_view;
	/**
	 * 加载更多
	 */
	View footer;
	/**
	 * Position sent with the next page request: reset to 0 by refresh, otherwise set to getPos()
	 * of the last favor in the most recent non-empty response.
	 */
	int offset = 0;
	/**
	 * 默认大小
	 */
	private static final int DEFAULT_REQUEST_SIZE = 15;
	/**
	 * Page size; a response with fewer items than this marks the end of the list.
	 */
	int reqSize = DEFAULT_REQUEST_SIZE;
	/**
	 * n_t of the first favor from the latest successful refresh; passed to OperateFavorsTask when
	 * deleting.
	 */
	int newsTag = 0;
	/**
	 * Gates paging: onScrollStateChanged clears it while a page is pending and each non-empty
	 * response sets it again from its size; an empty or failed page leaves it false until the next
	 * refresh.
	 */
	boolean isMoreAble = true;
	/**
	 * 夜间模式的蒙层
	 */
	private View mengceng_night;
	private View rl_titlebar_edit;
	TextView tv_favor_counts;
	TextView tv_favor_dels;
	Button btnFavorEdit;
	Button btnFavorManage;
	/**
	 * 底部确定取消
	 */
	View rl_cancel_favor;
	/**
	 * 加载失败
	 */
	View reload;
	/**
	 * 没有数据
	 */
	View nodata;
	/**
	 * Handles first-page responses from refresh(), replacing whatever the adapter holds.
	 */
	private NetRequestListener<Result<ArrayList<Favor>>> onNetTopRequestListener = new NetRequestListener<Result<ArrayList<Favor>>>() {

		@Override
		public void onNetRequest(Result<ArrayList<Favor>> content) {
			// Runs before the status check so the pull header closes even when the request fails.
			pull_refresh_view.completeRefresh();
			loading_view.setVisibility(View.GONE);
			if (content != null && content.getStatus() == 0) {
				try {
					ArrayList<Favor> favorList = content.getData();
					if (favorList != null && favorList.size() > 0) {
						// Example: reqSize 15 with 9 items returned sets isMoreAble false; with 15
						// it stays true. A keepLoaded refresh may return more than 15, which also
						// counts as more available.
						if (reqSize > favorList.size())
							isMoreAble = false;
						else
							isMoreAble = true;
						newsTag = favorList.get(0).getN_t();
						ArrayList<News> newsList = favorsToNews(favorList);
						favorListAdapter.setData(newsList);
						favorListAdapter.notifyDataSetChanged();
						NewsUtils.saveNews(getApplicationContext(), newsList);
						// Integer.valueOf throws NumberFormatException for a non-numeric pos; the
						// catch below absorbs it, leaving the new rows shown but offset unchanged.
						offset = Integer.valueOf(favorList.get(
								favorList.size() - 1).getPos());
						nodata.setVisibility(View.GONE);
						btnFavorManage.setEnabled(true);
					} else {
						// Successful but empty: clear the list, show the no-data view, disable
						// manage and clear the favor cache in prefs.
						favorListAdapter.setData(null);
						favorListAdapter.notifyDataSetChanged();
						nodata.setVisibility(View.VISIBLE);
						btnFavorManage.setEnabled(false);
						AppPrefs.clearFavorCache(getApplicationContext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastHelper.getInstance(getApplicationContext()).show(
						R.string.network_failed);
				// On failure, the reload view replaces the list only when nothing is shown, so
				// cached or earlier rows stay visible after a failed refresh.
				if (favorListAdapter.getCount() == 0) {
					if (nodata.getVisibility() == View.VISIBLE)
						nodata.setVisibility(View.GONE);
					reload.setVisibility(View.VISIBLE);
					btnFavorManage.setEnabled(false);
				}
			}

		}
	};
	/**
	 * Handles next-page responses requested from onScrollStateChanged, appending to the current
	 * rows.
	 */
	private NetRequestListener<Result<ArrayList<Favor>>> onNetBottomRequestListener = new NetRequestListener<Result<ArrayList<Favor>>>() {

		@Override
		public void onNetRequest(Result<ArrayList<Favor>> content) {
			loading_view.setVisibility(View.GONE);
			if (content != null && content.getStatus() == 0) {
				try {
					ArrayList<Favor> bottomList = content.getData();
					if (bottomList != null && bottomList.size() > 0) {
						if (reqSize > bottomList.size())
							isMoreAble = false;
						else
							isMoreAble = true;
						ArrayList<News> newsList = favorsToNews(bottomList);
						favorListAdapter.addData(newsList);
						favorListAdapter.notifyDataSetChanged();
						// Saves the whole adapter list, not just this page, so the cache holds
						// every row loaded so far.
						NewsUtils.saveNews(getApplicationContext(),
								favorListAdapter.getFavorList());
						offset = Integer.valueOf(bottomList.get(
								bottomList.size() - 1).getPos());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastHelper.getInstance(getApplicationContext()).show(
						R.string.network_failed);
			}
			// The footer is hidden whatever the outcome, including failure and an empty page.
			footer.setVisibility(View.GONE);
		}
	};
	/**
	 * Reports the result of a delete; the list was already changed locally in delFavor, and no
	 * branch here restores it.
	 */
	private NetRequestListener<Result<Object>> onNetOpFavorRequestListener = new NetRequestListener<Result<Object>>() {

		@Override
		public void onNetRequest(Result<Object> t) {

			if (t != null && t.getStatus() == 0) {
				ToastHelper.getInstance(getApplicationContext()).show(
						R.string.favor_cancel_success);
			} else if (t != null && t.getStatus() == 103) {
				NewsUtils.handleSessionExpired(FavorActivity.this);
			} else {
				ToastHelper.getInstance(getApplicationContext()).show(
						R.string.favor_cancel_fail);
			}
			rl_cancel_favor.setEnabled(false);
		}
	};
	/**
	 * 刷新
	 */
	private OnRefreshListener refreshListener = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			refresh(false);
		}
	};

	@Override
	public void onBackPressed() {
		// Back first leaves manage mode and only closes the screen when not managing.
		if (favorListAdapter.isManage()) {
			startOutAnim();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.News_BottombackLayout:
			BaseUtil.umengEventAnalytic(getApplicationContext(),
					"Top_bar_bottom_back");
			finish();
			break;
		case R.id.iv_refresh_favor:
			// Scrolls to the top; with no rows it shows the loading view and fetches directly,
			// otherwise it uses the pull view's refresh.
			favors_listview.setSelection(0);
			if (favorListAdapter.getFavorList() == null
					|| favorListAdapter.getFavorList().size() == 0) {
				loading_view.setVisibility(View.VISIBLE);
				refresh(false);
			} else {
				pull_refresh_view.refresh();
			}
			break;
		case R.id.re_reload:
			loading_view.setVisibility(View.VISIBLE);
			refresh(false);
			break;
		case R.id.tv_favor_manage:
			// With no rows, manage mode is refused and the button disabled.
			if (favorListAdapter == null || favorListAdapter.getCount() == 0) {
				btnFavorManage.setEnabled(false);
				return;
			}
			btnFavorManage.setEnabled(true);
			startInAnim();
			break;
		case R.id.tv_favor_cancel:
			startOutAnim();
			break;
		case R.id.tv_favor_edit:
			favorListAdapter.switchEdit();
			favorListAdapter.notifyDataSetChanged();
			break;
		case R.id.rl_cancel_favor:
			showDelFavorDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The footer is added before setAdapter, which ListView needs on older Android versions to
		// wrap the adapter with footer support.
		setContentView(R.layout.activity_favor);
		// titleBar
		findViewById(R.id.News_BottombackLayout).setOnClickListener(this);
		findViewById(R.id.tv_favor_cancel).setOnClickListener(this);
		btnFavorManage = (Button) findViewById(R.id.tv_favor_manage);
		btnFavorManage.setOnClickListener(this);
		findViewById(R.id.iv_refresh_favor).setOnClickListener(this);
		// titleBarEdit，包括取消标题栏
		rl_titlebar_edit = findViewById(R.id.rl_titlebar_edit);

		tv_favor_counts = (TextView) findViewById(R.id.tv_favor_counts);
		btnFavorEdit = (Button) findViewById(R.id.tv_favor_edit);
		btnFavorEdit.setOnClickListener(this);
		// center
		pull_refresh_view = (PullRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setRefreshListener(refreshListener);
		pull_refresh_view.setChannelId(CHANNEL_FAVOR);
		reload = findViewById(R.id.re_reload);
		reload.setOnClickListener(this);
		nodata = findViewById(R.id.no_data);
		// Making the no-data view clickable lets it consume taps instead of passing them to views
		// beneath.
		nodata.setClickable(true);
		loading_view = findViewById(R.id.networkLoading);
		// bottom 确定 取消
		rl_cancel_favor = findViewById(R.id.rl_cancel_favor);
		rl_cancel_favor.setOnClickListener(this);
		rl_cancel_favor.setEnabled(false);
		tv_favor_dels = (TextView) findViewById(R.id.tv_favor_dels);
		// 加载更多
		footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
		footer.setOnClickListener(this);
		loading_text = (TextView) footer
				.findViewById(R.id.loading_text);
		loading_text.setText("正在加载…");
		footer.setVisibility(View.GONE);
		favors_listview = (ListView) findViewById(R.id.favors_listview);
		favors_listview.addFooterView(footer);
		favors_listview.setOnScrollListener(this);
		// The adapter is seeded with cached news from NewsUtils so rows appear before the network
		// responds.
		favorListAdapter = new FavorListAdapter(this,
				NewsUtils.loadNews(getApplicationContext()));
		favorListAdapter.setOnEditListener(mOnEditListener);
		favors_listview.setAdapter(favorListAdapter);

		mengceng_night = findViewById(R.id.mengceng_night);
	}

	@Override
	protected void onResume() {
		super.onResume();
		switchNightMode();
		// Each resume refetches and keeps the number of rows already loaded, so returning to the
		// screen does not shrink the list back to one page.
		refresh(true);
	}

	/**
	 * Called from the confirm dialog's OK. It removes every row whose url is checked in the
	 * adapter, collecting ids and nids, then sends them as comma-joined strings with operation
	 * code 2 and newsTag. Finally it saves the remaining rows as JSON in prefs and hands them back
	 * to the adapter.
	 */
	final void delFavor() {
		if (favorListAdapter != null) {
			ArrayList<News> newslist = favorListAdapter.getFavorList();
			ArrayList<String> IdList = new ArrayList<String>();
			ArrayList<String> nidList = new ArrayList<String>();
			String url = null;
			// Uses the Iterator so it.remove() can drop entries during the walk without
			// ConcurrentModificationException.
			for (Iterator<News> it = newslist.iterator(); it.hasNext();) {
				News news = it.next();
				url = news.getU();
				// Rows with a null url are never removed.
				if (url != null && favorListAdapter.isContain(url)) {
					IdList.add(news.getId());
					nidList.add(news.getNid());
					it.remove();
				}
			}
			favorListAdapter.clearCheckedSet();
			new OperateFavorsTask(getApplicationContext(),
					formatStringArray(IdList), formatStringArray(nidList), 2,
					newsTag, onNetOpFavorRequestListener).exe();
			rl_cancel_favor.setEnabled(false);
			String jsonFavor = new Gson().toJson(newslist);
			AppPrefs.saveFavorJson(getApplicationContext(), jsonFavor);
			favorListAdapter.setData(newslist);
			favorListAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * Copies each server Favor into a News for the adapter and cache; md5 becomes the News id and
	 * create_time becomes p. Returns null, not an empty list, for null or empty input; both
	 * callers pass only non-empty lists.
	 */
	final ArrayList<News> favorsToNews(ArrayList<Favor> favorList) {
		ArrayList<News> newsList = null;
		if (favorList != null && favorList.size() > 0) {
			newsList = new ArrayList<News>();
			for (Favor favor : favorList) {
				News news = new News();
				news.setU(favor.getUrl());
				news.setT(favor.getTitle());
				news.setS(favor.getSummary());
				news.setI(favor.getImgurl());
				news.setK(favor.getKeywords());
				news.setD(favor.getDomain());
				news.setF(favor.getSrc());
				news.setM(favor.getM());
				news.setIdx(favor.getIdx());
				news.setId(favor.getMd5());

				news.setP(favor.getCreate_time());
				// 复制
				news.setWurl(favor.getWurl());
				news.setN_t(favor.getN_t());
				news.setMuti_img(favor.getMuti_img());
				news.setNewtrans(favor.getNewtrans());
				news.setNid(favor.getNid());
				newsList.add(news);
			}
		}
		return newsList;
	}

	/**
	 * Always requests from offset 0. Example: the adapter holds 32 rows and reqSize is 15, so
	 * refresh(true) asks for 32 and refresh(false) asks for 15; with 15 or fewer rows both ask for
	 * 15.
	 */
	final void refresh(boolean keepLoaded) {
		offset = 0;
		int count = reqSize;
		if (favorListAdapter.getCount() > reqSize && keepLoaded) {
			count = favorListAdapter.getCount();
		}
		new GetFavorListTask(getApplicationContext(), offset, count,
				onNetTopRequestListener).exe();
		// Error and empty views are hidden up front; the top listener shows the right one when the
		// response arrives.
		reload.setVisibility(View.GONE);
		nodata.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() on a ListView includes the footer, so lastCount is the footer's position and
		// the check fires when the footer scrolls into view.
		int lastVlible = view.getLastVisiblePosition();
		int lastCount = view.getCount() - 1;
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (lastVlible == lastCount && isMoreAble) {
				footer.setVisibility(View.VISIBLE);
				new GetFavorListTask(getApplicationContext(), offset, reqSize,
						onNetBottomRequestListener).exe();
				// Cleared at once so further idle events before the response cannot send a
				// duplicate page request.
				isMoreAble = false;
			}
			break;

		default:
			break;
		}
	}

	private void showDelFavorDialog() {
		ConfirmDialog confDialog = new ConfirmDialog(this);
		confDialog.setTitle(R.string.favor_del_title);
		confDialog.setMessage(R.string.favor_del_favor);
		// OK runs delFavor; Cancel does nothing.
		confDialog.setListener(new OnDialogClickListener() {
			@Override
			public void onCancelPressed() {
			}

			@Override
			public void onOkPressed() {
				delFavor();
			}
		});
	}

	/**
	 * Joins with commas, for example ["a","b","c"] gives "a,b,c" and ["a"] gives "a"; a null or
	 * empty list yields "0".
	 */
	private String formatStringArray(List<String> list) {
		StringBuilder builder = null;
		if (list != null && list.size() > 0) {
			builder = new StringBuilder();
			for (int i = 0; i < list.size() - 1; i++) {
				builder.append(list.get(i)).append(",");
			}
			builder.append(list.get(list.size() - 1));
		}
		return builder != null ? builder.toString() : "0";
	}

	/**
	 * 顶部进场
	 */
	public void startInAnim() {
		// Shows the edit title bar and the confirm bar and puts the adapter in manage mode. The
		// adapter's start-animation flag stays on for the redraw from notifyDataSetChanged and is
		// turned off 100 ms later on the main thread's Handler.
		rl_titlebar_edit.setVisibility(View.VISIBLE);
		rl_cancel_favor.setVisibility(View.VISIBLE);
		btnFavorEdit.setText(R.string.favor_editText);
		if (favorListAdapter != null) {
			favorListAdapter.setManage(true);
			favorListAdapter.setStartAnim(true);
			favorListAdapter.notifyDataSetChanged();
			// 还原初始状态
			new Handler().postDelayed(new Runnable() {
				public void run() {
					favorListAdapter.setStartAnim(false);
				}
			}, 100);
		}
		rl_cancel_favor.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.chaos_nav_btn_down));
		rl_titlebar_edit.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.column_titlebar_push_down_in));

	}

	/**
	 * 顶部出场
	 */
	final void startOutAnim() {
		// Leaves manage mode and clears all checks before the redraw so no row stays selected. It
		// resets the delete label and hides both bars with the reverse animations, using the same
		// 100 ms start-animation flag as startInAnim.
		if (favorListAdapter != null) {
			favorListAdapter.setManage(false);
			favorListAdapter.clearCheckedSet();
			favorListAdapter.setStartAnim(true);
			favorListAdapter.notifyDataSetChanged();
			// 还原初始状态
			new Handler().postDelayed(new Runnable() {
				public void run() {
					favorListAdapter.setStartAnim(false);
				}
			}, 100);
		}
		tv_favor_dels.setText(R.string.favor_certainDels);
		rl_cancel_favor.setVisibility(View.GONE);
		rl_titlebar_edit.setVisibility(View.GONE);
		rl_cancel_favor.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.chaos_nav_btn_up));
		rl_titlebar_edit.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.column_titlebar_push_down_out));

	}

	/**
	 * EditListener
	 */
	private OnEditListener mOnEditListener = new OnEditListener() {

		@Override
		public void checkChanged(int dataCnt, int checkCnt) {
			// The adapter reports total and checked counts. When the last row is gone while
			// managing, the screen leaves manage mode and shows the no-data view. Otherwise, for
			// example with 10 rows and 3 checked, it shows "已选3项" and "确认删除（3）" and enables the
			// confirm bar; with 10 of 10 checked the edit button switches to favor_clearEdit.
			if (dataCnt == 0 && favorListAdapter.isManage()) {
				startOutAnim();
				nodata.setVisibility(View.VISIBLE);
				btnFavorManage.setEnabled(false);
			} else {
				btnFavorEdit
						.setText(dataCnt == checkCnt ? R.string.favor_clearEdit
								: R.string.favor_editText);
				if (checkCnt == 0) {
					tv_favor_counts.setText(R.string.favor_editPmpt);
					tv_favor_dels.setText(R.string.favor_certainDels);
					rl_cancel_favor.setEnabled(false);
				} else {
					tv_favor_counts.setText("已选" + checkCnt + "项");
					rl_cancel_favor.setEnabled(true);
					tv_favor_dels.setText("确认删除（" + checkCnt + "）");
				}
			}
		}
	};

	/**
	 * 夜间模式
	 */
	private void switchNightMode() {
		// INVISIBLE rather than GONE keeps the overlay's layout space when night mode is off.
		if (AppPrefs.isNightMode(getApplicationContext())) {
			mengceng_night.setVisibility(View.VISIBLE);
		} else {
			mengceng_night.setVisibility(View.INVISIBLE);
		}
	}
}
