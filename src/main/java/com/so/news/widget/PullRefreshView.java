package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;

/**
 * Pull-to-refresh around one list, scroll or web view (a {@link Pull_Listenner}): pulling the
 * content down from its top shows a header, and letting go past the header's height refreshes.
 * The header tells when the channel ({@link #setChannelId}) was last refreshed.
 */
public class PullRefreshView extends LinearLayout {
	private static final int HEADER_DP = 56;

	/** Told when the user (or {@link #refresh()}) asks for a refresh. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** The content inside: says whether it is at its top, so a pull down means refresh. */
	public interface Pull_Listenner {
		boolean isPullDownAble();
	}

	private TextView header;
	private int headerHeight;
	private OnRefreshListener refreshListener;
	private String channelId;
	private boolean refreshing;
	private boolean dragging;
	private float downY;
	private final int touchSlop;

	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADER_DP,
				getResources().getDisplayMetrics());
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
	}

	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** The channel whose last refresh time the header shows. */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the header as refreshing and asks the listener to refresh; ignored while one runs. */
	public void refresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		showHeader(headerHeight, "正在刷新…");
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/** Ends a refresh: the header goes away. */
	public void completeRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	private String lastRefreshText() {
		long time = channelId == null ? 0 : AppPrefs.getRefreshTime(getContext(), channelId);
		return time > 0 ? "上次更新：" + NewsUtils.formatDate(time) : "";
	}

	private void showHeader(int height, String state) {
		String last = lastRefreshText();
		header.setText(last.length() == 0 ? state : state + "\n" + last);
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = Math.max(1, height);
		header.setLayoutParams(params);
		header.setVisibility(View.VISIBLE);
	}

	private Pull_Listenner content() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Pull_Listenner) {
				return (Pull_Listenner) child;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			Pull_Listenner content = content();
			if (ev.getY() - downY > touchSlop && content != null && content.isPullDownAble()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		int pulled = (int) ((ev.getY() - downY) / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			showHeader(pulled, pulled >= headerHeight ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
			dragging = false;
			if (pulled >= headerHeight) {
				refresh();
			} else {
				header.setVisibility(View.GONE);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			header.setVisibility(View.GONE);
			return true;
		default:
			return true;
		}
	}
}
