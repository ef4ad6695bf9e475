/*
 * A web view with the same pull rules as the scroll view: pullable within 5 px of the top, and not
 * intercepting a down event at the top or a mostly horizontal move. Events feed a velocity tracker
 * that is recycled at up or cancel. Otherwise the decision made by WebViewEx is returned.
 */
package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.so.news.widget.PullRefreshView.Pull_Listenner;

public class Pull_Refresh_WebView extends WebViewEx implements Pull_Listenner {

	public Pull_Refresh_WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Pull_Refresh_WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Pull_Refresh_WebView(Context context) {
		super(context);
	}

	@Override
	public boolean isPullDownAble() {
		// Scroll positions up to 5 px count as the top.
		if (getScrollY() <= 5) {
			return true;
		}
		return false;
	}

	private VelocityTracker mVelocityTracker;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);

		if (this.mVelocityTracker == null) {
			this.mVelocityTracker = VelocityTracker.obtain();
		}
		this.mVelocityTracker.addMovement(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Returning false at the top leaves the gesture to the container and the page.
			if (isPullDownAble()) {
				return false;
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			final ViewConfiguration configuration = ViewConfiguration.get(getContext());
			final int maxVelocityX = configuration.getScaledMaximumFlingVelocity();
			final VelocityTracker velocityTracker = this.mVelocityTracker;
			final int pointId = ev.getPointerId(0);
			velocityTracker.computeCurrentVelocity(1000, maxVelocityX);
			// The names are swapped: veloctyY is horizontal and velocityX is vertical. Vertical
			// speed below half the horizontal, such as 300 against 900, skips interception. A zero
			// horizontal speed gives infinity or NaN, so there is no early return.
			float veloctyY = velocityTracker.getXVelocity(pointId);
			float velocityX = velocityTracker.getYVelocity(pointId);
			if (Math.abs((velocityX / veloctyY)) < 0.5) {
				return false;
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			if (this.mVelocityTracker != null) {
				this.mVelocityTracker.recycle();
				this.mVelocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_CANCEL: {
			if (this.mVelocityTracker != null) {
				this.mVelocityTracker.recycle();
				this.mVelocityTracker = null;
			}
		}
		}
		return ret;
	}

}
