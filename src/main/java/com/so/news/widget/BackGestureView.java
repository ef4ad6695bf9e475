/*
 * A RelativeLayout that treats a fast rightward swipe as back; by default it calls onBackPressed
 * on its Activity. The same check runs in dispatchTouchEvent, onInterceptTouchEvent and
 * onTouchEvent, which share one velocity tracker and one start point. On release or cancel, a
 * swipe qualifies when both the displacement and the velocity are more than twice as horizontal as
 * vertical and the horizontal velocity exceeds 1000 px/s.
 */
package com.so.news.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.RelativeLayout;

public class BackGestureView extends RelativeLayout {
	public BackGestureView(Context context) {
		super(context);
	}

	public BackGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackGestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The tracker is obtained on the first event and recycled at the end of each gesture, so each
	 * swipe measures only its own movement.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * These are the raw screen coordinates of the last ACTION_DOWN, compared against the raw
	 * position on release.
	 */
	private float startX, startY;
	/**
	 * Passing null to setFinishListener disables the gesture, because each check tests for null.
	 */
	private FinishListener finishListener = new FinishListener() {

		@Override
		public void onfinish() {
			Context context = getContext();
			if (context instanceof Activity) {
				((Activity) context).onBackPressed();
			}
		}

	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);

		boolean consume = false;
		float x = event.getRawX();
		float y = event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 计算像素/s
			float angle = Math.abs((x - startX) / (y - startY));
			if (angle > 2) {
				// Passing 1000 makes the velocities pixels per second, and a positive X velocity
				// means moving right.
				mVelocityTracker.computeCurrentVelocity(1000);
				float xv = mVelocityTracker.getXVelocity();
				float yv = mVelocityTracker.getYVelocity();

				angle = Math.abs(xv / yv);

				if (angle > 2) {
					// 快速滑动
					if (xv > 1000) {
						if (finishListener != null) {
							consume = true;
							finishListener.onfinish();
						}
					}
				}
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}

		// Returning before super means a detected swipe's final event never reaches the intercept
		// or touch handlers.
		if (consume)
			return true;
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);

		float x = event.getRawX();
		float y = event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 计算像素/s
			float angle = Math.abs((x - startX) / (y - startY));
			if (angle > 2) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float xv = mVelocityTracker.getXVelocity();
				float yv = mVelocityTracker.getYVelocity();

				angle = Math.abs(xv / yv);

				if (angle > 2) {
					// 快速滑动
					if (xv > 1000) {
						if (finishListener != null) {
							// Intercepting takes this event away from the child views.
							onInterceptTouchEvent = true;
							finishListener.onfinish();
						}
					}
				}
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}

		return onInterceptTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);

		float x = event.getRawX();
		float y = event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 计算像素/s
			float angle = Math.abs((x - startX) / (y - startY));
			if (angle > 2) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float xv = mVelocityTracker.getXVelocity();
				float yv = mVelocityTracker.getYVelocity();

				angle = Math.abs(xv / yv);

				if (angle > 2) {
					// 快速滑动
					if (xv > 1000) {
						if (finishListener != null) {
							finishListener.onfinish();
						}
					}
				}
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}

		// Always claiming the event keeps this view receiving the rest of any gesture that reaches
		// it here.
		return true;
	}

	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public interface FinishListener {
		void onfinish();
	}
}
