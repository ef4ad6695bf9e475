/*
 * A layout that slides a header panel up over a list and back down by vertical drags.
 * currentMoveHeight is the header's top offset, kept between minMoveHeight and 0; onMove changes
 * it, fades the views panel and re-measures and re-lays the header and the area below so that area
 * fills the rest. Touches are intercepted only for vertical drags that can move the header, and on
 * release startSctroll animates to fully open or collapsed, stepped through computeScroll.
 * onFinishInflate must run first, since it creates the Scroller and finds the child views.
 */
package com.so.news.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.so.news.R;
import com.so.news.imageUtils.Utils;

public class PersenalMainView extends RelativeLayout {
	private View views;

	private View moveView, blowView, login_head_btns, titlebar;

	/**
	 * The four sizes are cached from the first complete measure; currentMoveHeight is the header's
	 * top, from minMoveHeight up to 0.
	 */
	private int moveWidth, moveHeight, mWidth, mHeight, currentMoveHeight;

	private int minMoveHeight;

	/**
	 * True while a release animation runs, so completeScroll acts only once after it.
	 */
	private boolean mScrolling;

	private Scroller mScroller;

	private float lastX, lastY;

	private VelocityTracker mVelocityTracker;

	private ListView listview;

	public PersenalMainView(Context context) {
		super(context);
	}

	public PersenalMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersenalMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adds the whole animation distance once more, capped and clamped by onMove, to push the
	 * header toward the animation's end.
	 */
	private void completeScroll() {
		if (mScrolling) {
			onMove(mScroller.getFinalY() - mScroller.getStartY());
		}
		mScrolling = false;
	}

	private boolean isListEmpty() {
		if (listview == null || listview.getChildCount() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * An empty list counts as at the top, as does one whose first item is shown with its top at
	 * the list's edge.
	 */
	private boolean isListOnTop() {
		if (listview == null || listview.getChildCount() == 0) {
			return true;
		}
		if (listview.getFirstVisiblePosition() == 0) {
			View view = listview.getChildAt(0);
			if (view != null && view.getTop() == 0) {
				return true;
			}
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void onMove(int moveY) {
		moveY = (moveY > 100) ? 100 : moveY;
		moveY = (moveY < -100) ? -100 : moveY;
		currentMoveHeight = currentMoveHeight + moveY;
		if (currentMoveHeight > 0)
			currentMoveHeight = 0;
		if (currentMoveHeight < minMoveHeight)
			currentMoveHeight = minMoveHeight;
		// Alpha goes from 1 when open to 0 when collapsed; when Utils.hasHoneycomb is false, views
		// is shown only while alpha is above 0.5.
		float alpha = 1
				- Math.abs(currentMoveHeight / (float) minMoveHeight);
		if (Utils.hasHoneycomb()) {
			views.setAlpha(alpha);
		} else {
			if (alpha > .5) {
				views.setVisibility(View.VISIBLE);
			} else {
				views.setVisibility(View.INVISIBLE);
			}
		}
		// The lower area grows as the header rises, e.g. mHeight 1000, moveHeight 400 and
		// currentMoveHeight -300 give 900.
		int blowHeight = mHeight - currentMoveHeight - moveHeight;
		blowView.measure(MeasureSpec.makeMeasureSpec(mWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(blowHeight,
				MeasureSpec.EXACTLY));
		int top = currentMoveHeight;
		int bottom = currentMoveHeight + moveHeight;
		moveView.layout(moveView.getLeft(), top, moveView.getRight(), bottom);
		top = bottom;
		bottom = getMeasuredHeight();
		blowView.layout(blowView.getLeft(), top, blowView.getRight(), bottom);
	}

	/**
	 * Animates over 150 ms to 0 (open) when isDown is false, or to minMoveHeight (collapsed) when
	 * true; nothing starts if already there.
	 */
	private void startSctroll(boolean isDown) {
		int start = currentMoveHeight;
		int offset = -currentMoveHeight;
		if (isDown) {
			offset = minMoveHeight - currentMoveHeight;
		}
		if (offset != 0) {
			mScroller.startScroll(0, start, 0, offset, 150);
			postInvalidate();
			mScrolling = true;
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves by the gap between the Scroller's position and the current offset; once
		// the Scroller ends, completeScroll runs.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			onMove(mScroller.getCurrY() - currentMoveHeight);
			postInvalidate();
		} else {
			completeScroll();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		DecelerateInterpolator interpolator = new DecelerateInterpolator();
		// The decelerating interpolator slows each release animation toward its end.
		mScroller = new Scroller(getContext(), interpolator);
		moveView = findViewById(R.id.personal_total_fllow);
		blowView = findViewById(R.id.blow_item);
		login_head_btns = findViewById(R.id.login_head_btns);
		titlebar = findViewById(R.id.title_bar_my);
		views = findViewById(R.id.views);
		listview = (ListView) findViewById(R.id.listview_person);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean interepte = super.onInterceptTouchEvent(event);
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceX = x - lastX;
			float distanceY = y - lastY;
			float factor = 0;
			// Horizontal over vertical distance, below 1 for mostly vertical moves; it stays 0
			// when distanceY is 0, and such moves fail the 3 px check anyway.
			if (distanceY != 0) {
				factor = Math.abs(distanceX / distanceY);
			}
			// Moves over 3 px are taken when the header is partly open, when it is open and the
			// finger goes up, or when it is collapsed, the finger goes down and the list is at its
			// top; otherwise the list scrolls itself.
			if (currentMoveHeight < 0 && currentMoveHeight > minMoveHeight
					&& Math.abs(distanceY) > 3) {
				interepte = true;
			}
			if (currentMoveHeight == 0 && distanceY < 0 && factor < 1
					&& Math.abs(distanceY) > 3) {
				interepte = true;
			}
			if (currentMoveHeight == minMoveHeight && distanceY > 0
					&& isListOnTop() && factor < 1 && Math.abs(distanceY) > 3) {
				interepte = true;
			}
			break;
		}
		lastX = x;
		lastY = y;
		// An empty list turns off the whole header gesture.
		if (isListEmpty()) {
			return false;
		}
		return interepte;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Re-places header and lower area after RelativeLayout's pass so the current offset
		// survives any layout.
		top = currentMoveHeight;
		bottom = currentMoveHeight + moveHeight;
		if (moveView != null) {
			moveView.layout(moveView.getLeft(), top, moveView.getRight(),
					bottom);
		}
		top = bottom;
		bottom = getMeasuredHeight();
		if (blowView != null) {
			blowView.layout(blowView.getLeft(), top, blowView.getRight(),
					bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Sizes are recomputed until all are non-zero; the collapsed header then ends at the
		// height of login_head_btns plus titlebar, e.g. buttons 100, title 80 and header 480 give
		// -300.
		if (moveHeight == 0 || moveWidth == 0 || mWidth == 0 || mHeight == 0
				|| minMoveHeight == 0) {
			if (moveView != null) {
				moveWidth = moveView.getMeasuredWidth();
				moveHeight = moveView.getMeasuredHeight();
			}
			mWidth = getMeasuredWidth();
			mHeight = getMeasuredHeight();
			if (titlebar != null && login_head_btns != null) {
				minMoveHeight = (login_head_btns.getMeasuredHeight() - moveHeight)
						+ titlebar.getMeasuredHeight();
			}
		}
		if (blowView != null) {
			int blowHeight = mHeight - currentMoveHeight - moveHeight;
			blowView.measure(MeasureSpec.makeMeasureSpec(mWidth,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					blowHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isListEmpty()) {
			return false;
		}
		// Keeps ancestors from taking the rest of this gesture.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			float yVelocity = velocityTracker.getYVelocity();
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			// Flings over 100 px/s open the header going down and collapse it going up; slower
			// releases go to the nearer end, e.g. with minMoveHeight -300, -100 is above -150 and
			// reopens.
			if (yVelocity > 100) {
				startSctroll(false);
			} else if (yVelocity < -100) {
				startSctroll(true);
			} else {
				if (currentMoveHeight > minMoveHeight / 2) {
					startSctroll(false);
				} else {
					startSctroll(true);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Steps of 3 px or less are skipped while lastY still updates, so they are never added
			// up.
			int offset = (int) (y - lastY);
			if (Math.abs(offset) > 3) {
				onMove(offset);
			}
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void scrollToDown() {
		if (Utils.hasHoneycomb()) {
			views.setAlpha(1);
		} else {
			views.setVisibility(View.VISIBLE);
		}
		currentMoveHeight = 0;
		requestLayout();
	}

	/**
	 * Sets the lower bound of currentMoveHeight directly; onMove clamps between this value and 0.
	 */
	public void setMaxMoveHeight(int maxMoveHeight) {
		this.minMoveHeight = maxMoveHeight;
	}

}
