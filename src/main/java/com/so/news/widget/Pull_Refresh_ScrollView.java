/*
 * A scroll view that counts as pullable near its top and turns down touches better handled by the
 * enclosing container or by a horizontal child. Every intercepted event is fed to a velocity
 * tracker, which is created when needed and recycled on up or cancel. The superclass's intercept
 * decision is returned unless a case returns false earlier.
 */
package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.so.news.widget.PullRefreshView.Pull_Listenner;

public class Pull_Refresh_ScrollView extends ScrollView implements Pull_Listenner {

	public Pull_Refresh_ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Pull_Refresh_ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Pull_Refresh_ScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean isPullDownAble() {
		// A scroll of at most 5 px still counts as the top.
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
			// Not intercepting at the top leaves the gesture free for the pull-to-refresh
			// container.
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
			// veloctyY holds the horizontal speed and velocityX the vertical one, in pixels per
			// second. The ratio is therefore vertical over horizontal: 200 and 1000 give 0.2,
			// which is below 0.5, so a mostly sideways move is not intercepted.
			float veloctyY = velocityTracker.getXVelocity(pointId);
			float velocityX = velocityTracker.getYVelocity(pointId);
			if (Math.abs((velocityX / veloctyY)) < 0.5) {
				return false;
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing the tracker here lets the next gesture start with a fresh one.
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
