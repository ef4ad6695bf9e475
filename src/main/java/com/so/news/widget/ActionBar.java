/*
 * A horizontally scrolling tab strip whose single child is a container of TextView tabs. On its
 * first layout it attaches itself as click listener to every tab and selects the stored position.
 * Selecting a tab marks it selected, calls the listener's onSelected and smoothly scrolls so the
 * tab is centred where possible. Clicking the tab that is already selected calls onReClick
 * instead. computeScroll advances the Scroller one frame at a time.
 */
package com.so.news.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.imageUtils.Utils;

public class ActionBar extends HorizontalScrollView implements
		android.view.View.OnClickListener {
	private ViewGroup view;
	private OnItemSelectedListener onItemSelectedListener;
	private int currentPosition;
	/**
	 * This stays true until the first layout has wired the tab listeners, and setPosition sets it
	 * again.
	 */
	private boolean isFirstInit = true;
	private Scroller mScroller;
	private int maxToX;
	private int bottomDrawableId;
	private int bottomTextColorId;
	public static final String CHANNEL_TOPIC_NEWS = "topic";

	public ActionBar(Context context) {
		super(context);
		mScroller = new Scroller(context);
		this.bottomDrawableId = R.drawable.pager_selected_corner;
		this.bottomTextColorId = 2130838136;
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		this.bottomDrawableId = R.drawable.pager_selected_corner;
		this.bottomTextColorId = 2130838136;
	}

	@TargetApi(11)
	public ActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		this.bottomDrawableId = R.drawable.pager_selected_corner;
		this.bottomTextColorId = 2130838136;
	}

	/**
	 * Every child is cast to TextView, so the container must hold only TextViews. All tabs get the
	 * current drawable and colour list, and only the one at position is marked selected.
	 */
	private void setChildState(int position) {
		int childCount = view.getChildCount();
		if (position > childCount || position < 0 || childCount <= 0)
			return;

		for (int i = 0; i < childCount; i++) {
			TextView child = (TextView) view.getChildAt(i);
			if (child != null) {
				child.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						bottomDrawableId);
				child.setTextColor(getResources().getColorStateList(
						bottomTextColorId));
				if (i == position) {
					child.setSelected(true);
				} else {
					child.setSelected(false);
				}
			}

		}

	}

	private void startScroll(int position) {

		View cView = view.getChildAt(position);
		if (cView != null) {
			int width = getMeasuredWidth();
			int childWidth = cView.getMeasuredWidth();
			// This aims to centre the tab. For a strip 1080 px wide and a tab 200 px wide with its
			// left edge at 1200: 1200 + 100 - 540 = 760.
			int toCoord = cView.getLeft()  + childWidth / 2
					- width / 2;
			int fromX = this.getScrollX();
			if (toCoord < 0)
				toCoord = 0;
			// The target is clamped between 0 and the container width minus the strip width, for
			// example 2000 - 1080 = 920, so the strip never scrolls past either edge.
			maxToX = view.getMeasuredWidth() - getMeasuredWidth();
			toCoord = toCoord > maxToX ? maxToX : toCoord;
			int dx = toCoord - fromX;
			 // The animation runs from the current scroll offset over 300 ms.
			 mScroller.startScroll(fromX, 0, dx, 0, 300);
			toInvalidate();

		}
	}

	@TargetApi(16)
	private void toInvalidate() {
		if (Utils.hasJellyBean())
			postInvalidateOnAnimation();
		else
			postInvalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Redraws keep being requested until the Scroller reports that the animation is finished.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), -mScroller.getCurrY());
			toInvalidate();
		}
	}

	@Override
	public void onClick(View v) {
		if (view != null) {
			int position = view.indexOfChild(v);
			// indexOfChild returns -1 for a view outside the container, and the position >= 0
			// check ignores it.
			if (currentPosition == position) {
				if (onItemSelectedListener != null) {
					onItemSelectedListener.onReClick(position);
				}
			} else if (position >= 0) {
				setCurrentPosition(position);
			}

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		view = (ViewGroup) getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ViewParent vp = getParent();
			if (vp != null) {
				// This stops an enclosing parent from taking the gesture, so horizontal drags
				// reach the strip.
				vp.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (isFirstInit) {
			if (view != null) {
				int childCount = view.getChildCount();
				if (childCount > 0) {
					for (int i = 0; i < childCount; i++) {
						view.getChildAt(i).setOnClickListener(this);
					}

				}
			}
			setCurrentPosition(currentPosition);
			isFirstInit = false;
		}

	}

	public void setActionBarItemResource(int drawbleId, int textColorId) {
		this.bottomDrawableId = drawbleId;
		this.bottomTextColorId = textColorId;
		// Re-selecting the current tab applies the new resources at once, and it also calls
		// onSelected again.
		setCurrentPosition(currentPosition);
	}

	public void setCurrentPosition(int position) {
		if (view != null) {
			setChildState(position);
			if (onItemSelectedListener != null) {
				onItemSelectedListener.onSelected(position);
			}
			currentPosition = position;
			startScroll(currentPosition);
		}
	}

	public void setOnItemSelectedListener(
			OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public void setPosition(int position) {
		// Re-arms the first-layout setup, so the next layout reapplies the listeners and selects
		// this position.
		this.currentPosition = position;
		this.isFirstInit = true;

	}

	public interface OnItemSelectedListener {
		void onReClick(int position);

		void onSelected(int position);
	}

}
