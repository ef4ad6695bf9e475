/*
 * A FrameLayout that stacks a main view over a left and a right panel, all inflated in
 * onFinishInflate, and lets the user drag the main view sideways to reveal one panel.
 * onInterceptTouchEvent decides when a horizontal gesture is taken from the children. onTouchEvent
 * then scrolls the main view in clamped steps and, on release, picks MIDING, LEFTING or RIGHTING
 * from velocity and position. startScroll animates toward that state through a Scroller that
 * computeScroll advances each frame, and dispatchDraw paints an edge shadow beside the shifted
 * content. onFinishInflate must run before any touch or open call, since mScroller and the views
 * are created there.
 */
package com.so.news.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.so.news.R;
import com.so.news.imageUtils.Utils;

public class DragView extends FrameLayout {
	// State
	public static final int MIDING = 0;
	public static final int LEFTING = 1;
	public static final int RIGHTING = 2;
	/**
	 * Target state: during a drag it fixes the side being revealed, and after release it is the
	 * state startScroll animates toward.
	 */
	private int MAIN_VIEW_STATE = MIDING;

	/**
	 * X of the DOWN seen by onInterceptTouchEvent, used for total drag distance and the edge
	 * checks.
	 */
	private float startX;
	/**
	 * Previous x used by onTouchEvent for each step's offset; it is first set by
	 * onInterceptTouchEvent.
	 */
	private float lastX;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * True from startScroll until completeScroll snaps the main view to the Scroller's final
	 * position.
	 */
	private boolean mScrolling;

	private View main_view;
	private View main_left_view;
	private View main_right_view;
	/**
	 * Measured width cached in onLayout; the largest scroll allowed in either direction and the
	 * open target distance.
	 */
	private int vWidth;

	private Drawable shadow_left;
	private Drawable shadow_right;

	private OnDownListener onDownListener;
	private OnOpenListener onOpenListener;
	/**
	 * State of the last started settle animation; the listener is only told when a new state
	 * differs from it.
	 */
	private int last_state;

	public interface OnDownListener {
		void onDown();
	}

	public interface OnOpenListener {
		void onOpenStateChange(int state);
	}

	public void setOnOpenListener(OnOpenListener onOpenListener) {
		this.onOpenListener = onOpenListener;
	}

	public void setOnDownListener(OnDownListener onDownListener) {
		this.onDownListener = onDownListener;
	}

	public DragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragView(Context context) {
		super(context);
	}

	/**
	 * MOVE events since DOWN; requiring more than one keeps the very first move from triggering
	 * interception.
	 */
	private int moveTimes;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Starts from the FrameLayout default and is only raised to true by the three
		// horizontal-gesture checks below.
		boolean intercept = super.onInterceptTouchEvent(ev);
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		final float x = ev.getX();
		switch (ev.getAction()) {
		// DOWN
		case MotionEvent.ACTION_DOWN:
			startX = x;
			lastX = x;
			moveTimes = 0;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 不干涉子控件事件
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			moveTimes++;
			lastX = x;
			float scrollX = x - startX;

			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);// 每秒移动多少个像素点
			float xVelocity = velocityTracker.getXVelocity();
			float yVelocity = velocityTracker.getYVelocity();
			// Horizontal-to-vertical speed ratio, e.g. xVelocity 600 and yVelocity 200 give 3,
			// which passes the 2.0 test below; a zero yVelocity gives infinity.
			float x_yVelocity = Math.abs(xVelocity / yVelocity);

			final int mMenuWidth = getResources().getDimensionPixelSize(
					R.dimen.slidingmenumaxleft);

			// 横向快速滑动且超过阈值
			boolean value = (x_yVelocity > 2.0f)
					&& Math.abs(scrollX) > mMenuWidth && moveTimes > 1;
			// Takes over a mostly horizontal move once its distance from the DOWN point exceeds
			// the slidingmenumaxleft dimension.
			if (value) {
				if (onDownListener != null) {
					onDownListener.onDown();
				}
				intercept = true;
				break;
			}

			// 左边边界处理
			if (startX < 10 && scrollX > 0 && moveTimes > 1) {
				// Reached when the gesture began within 10 pixels of the left edge and moves
				// right, whatever its speed.
				if (onDownListener != null) {
					onDownListener.onDown();
				}
				intercept = true;
				break;
			}

			// 右边边界处理
			if (startX > getWidth() - 10 && scrollX < 0 && moveTimes > 1) {
				// Mirror case: the gesture began within 10 pixels of the right edge and moves
				// left.
				if (onDownListener != null) {
					onDownListener.onDown();
				}
				intercept = true;
				break;
			}

			break;
		}
		return intercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		vWidth = getMeasuredWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a settle animation runs, touches are ignored but still consumed, because the
		// method always returns true.
		if (mScroller.isFinished()) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}

			mVelocityTracker.addMovement(ev);
			int scrollX = main_view.getScrollX();
			float curX = ev.getRawX();

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_MOVE:
				// Each step is capped at 50 pixels; a jump from 100 to 180 moves the view only 50,
				// so scrollX drops by 50.
				int offset = (int) (curX - lastX);
				lastX = curX;

				if (offset > 50)
					offset = 50;
				if (offset < -50)
					offset = -50;

				// Moving the finger right lowers scrollX, sliding the content right and revealing
				// the left panel.
				scrollX -= offset;

				if (scrollX > vWidth)
					scrollX = vWidth;
				if (scrollX < -vWidth)
					scrollX = -vWidth;

				// The first nonzero direction from MIDING fixes the side; after that the drag
				// cannot cross zero, since LEFTING caps scrollX at 0 and RIGHTING floors it at 0.
				switch (MAIN_VIEW_STATE) {
				case MIDING:
					if (scrollX < 0) {
						MAIN_VIEW_STATE = LEFTING;
					}
					if (scrollX > 0) {
						MAIN_VIEW_STATE = RIGHTING;
					}
					break;

				case LEFTING:
					if (scrollX > 0)
						scrollX = 0;
					break;

				case RIGHTING:
					if (scrollX < 0)
						scrollX = 0;
					break;
				}

				scrollMainView(scrollX, 0);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Velocity is read before the tracker is recycled below.
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000);// 每秒移动多少个像素点
				final float xVelocity = velocityTracker.getXVelocity();

				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}

				switch (MAIN_VIEW_STATE) {
				case MIDING:
					// 根据松手时的速度决定状态
					if (xVelocity > 100)
						MAIN_VIEW_STATE = LEFTING;
					else if (xVelocity < -100)
						MAIN_VIEW_STATE = RIGHTING;
					else
						MAIN_VIEW_STATE = MIDING;
					break;

				// Between the speed limits, position decides relative to the starting state: with
				// vWidth 800, from MIDING a scrollX of -250 is below -200 and opens, from LEFTING
				// -500 is above -600 and closes, and anything else returns to last_state.
				case LEFTING:
					if (xVelocity > 100)
						MAIN_VIEW_STATE = LEFTING;
					else if (xVelocity < -100)
						MAIN_VIEW_STATE = MIDING;
					else {
						// LEFTING scrolls are never above 0, so the thresholds here are
						// negative.
						if (scrollX < -1 * vWidth / 4 && last_state == MIDING)
							MAIN_VIEW_STATE = LEFTING;
						else if (scrollX > -3 * vWidth / 4
								&& last_state == LEFTING)
							MAIN_VIEW_STATE = MIDING;
						else
							MAIN_VIEW_STATE = last_state;
					}
					break;

				// Mirror rule: with vWidth 800, from RIGHTING a scrollX of 500 is below 600 and
				// closes, from MIDING 250 is above 200 and opens.
				case RIGHTING:
					if (xVelocity > 100)
						MAIN_VIEW_STATE = MIDING;
					else if (xVelocity < -100)
						MAIN_VIEW_STATE = RIGHTING;
					else {
						if (scrollX < 3 * vWidth / 4
								&& last_state == RIGHTING)
							MAIN_VIEW_STATE = MIDING;
						else if (scrollX > 1 * vWidth / 4
								&& last_state == MIDING)
							MAIN_VIEW_STATE = RIGHTING;
						else
							MAIN_VIEW_STATE = last_state;
					}
					break;
				}

				startScroll();
			}
		}
		return true;
	}

	/**
	 * A negative x shows only the left panel; zero or positive shows only the right one.
	 */
	private void scrollMainView(int x, int y) {
		main_view.scrollTo(x, y);
		if (x < 0) {
			if (main_right_view.getVisibility() != INVISIBLE)
				main_right_view.setVisibility(INVISIBLE);
			if (main_left_view.getVisibility() != VISIBLE)
				main_left_view.setVisibility(VISIBLE);
		} else {
			if (main_right_view.getVisibility() != VISIBLE)
				main_right_view.setVisibility(VISIBLE);
			if (main_left_view.getVisibility() != INVISIBLE)
				main_left_view.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Animates over 250 ms from the current scroll to 0, -vWidth or vWidth, then records the state
	 * so the open queries see the target even mid-animation.
	 */
	private void startScroll() {
		final int scrollX = main_view.getScrollX();
		int finalX = 0;
		switch (MAIN_VIEW_STATE) {
		case MIDING:
			finalX = 0;
			break;

		case LEFTING:
			finalX = -vWidth;
			break;

		case RIGHTING:
			finalX = vWidth;
			break;
		}
		final int deltaX = finalX - scrollX;
		mScroller.startScroll(scrollX, 0, deltaX, 0, 250);
		toInvalidate();

		if (onOpenListener != null && MAIN_VIEW_STATE != last_state)
			onOpenListener.onOpenStateChange(MAIN_VIEW_STATE);

		last_state = MAIN_VIEW_STATE;
		mScrolling = true;
	}

	/**
	 * Jumps to the Scroller's final position if an animation was started; mScrolling is cleared
	 * either way.
	 */
	private void completeScroll() {
		if (mScrolling) {
			mScroller.abortAnimation();
			final int oldX = main_view.getScrollX();
			final int oldY = main_view.getScrollY();
			final int x = mScroller.getFinalX();
			final int y = mScroller.getFinalY();

			if (oldX != x || oldY != y) {
				scrollMainView(x, y);
			}
		}
		mScrolling = false;
	}

	@Override
	public void computeScroll() {
		// Each frame moves the main view to the Scroller's current position and requests another
		// frame until the animation ends.
		if (!mScroller.isFinished()) {
			if (mScroller.computeScrollOffset()) {
				int oldX = main_view.getScrollX();
				int oldY = main_view.getScrollY();
				int x = mScroller.getCurrX();
				int y = mScroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollMainView(x, y);
				}

				toInvalidate();
			} else {
				completeScroll();
			}
		} else {
			completeScroll();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Positive offset means the content is shifted right with the left panel showing, so the
		// shadow hugs the content's left edge.
		final int offset = -main_view.getScrollX();
		final int left = offset;
		final int right = left + main_view.getWidth();
		// Saved so each shadow's clipRect is undone by restoreToCount.
		final int save = canvas.save(Canvas.CLIP_SAVE_FLAG);
		// Left side
		if (offset > 0) {
			// Each shadow drawable is loaded once on first use and kept.
			if (shadow_left == null) {
				Resources res = getResources();
				if (res != null) {
					shadow_left = res
							.getDrawable(R.drawable.ic_menu_drawer_shadow);
				}
			}

			if (shadow_left != null) {
				final int _left = left - shadow_left.getIntrinsicWidth();
				final int _top = 0;
				final int _bottom = getHeight();
				canvas.clipRect(_left, _top, left, _bottom);
				shadow_left.setBounds(_left, _top, left, _bottom);
				shadow_left.draw(canvas);
			}
		} else {
			// This branch includes offset zero, where the shadow starts at the layout's right edge
			// and lies beyond its width.
			if (shadow_right == null) {
				Resources res = getResources();
				if (res != null) {
					shadow_right = res
							.getDrawable(R.drawable.ic_menu_drawer_rshadow);
				}
			}

			if (shadow_right != null) {
				final int _left = right;
				final int _top = 0;
				final int _right = _left + shadow_right.getIntrinsicWidth();
				final int _bottom = getHeight();
				canvas.clipRect(_left, _top, _right, _bottom);
				shadow_right.setBounds(_left, _top, _right, _bottom);
				shadow_right.draw(canvas);
			}
		}
		canvas.restoreToCount(save);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		Interpolator interpolator = new DecelerateInterpolator();
		mScroller = new Scroller(getContext(), interpolator);
		// Inflated without a parent and added with MATCH_PARENT; adding main last draws it above
		// both panels.
		main_view = inflate(getContext(), R.layout.main_layout, null);
		main_left_view = inflate(getContext(), R.layout.main_left_layout, null);
		main_right_view = inflate(getContext(), R.layout.main_right_layout,
				null);

		// Clickable panels consume the taps they receive.
		main_left_view.setClickable(true);
		main_right_view.setClickable(true);

		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(main_right_view, param);
		addView(main_left_view, param);
		addView(main_view, param);
	}

	/**
	 * Any other value leaves the state as is, but an animation toward it still starts.
	 */
	public void openMainView(int state) {
		if (state == LEFTING)
			MAIN_VIEW_STATE = LEFTING;
		if (state == RIGHTING)
			MAIN_VIEW_STATE = RIGHTING;
		startScroll();
	}

	/**
	 * Fires onDown before animating the main view back to the middle.
	 */
	public void closeMainView() {
		MAIN_VIEW_STATE = MIDING;
		if (onDownListener != null)
			onDownListener.onDown();
		startScroll();
	}

	public boolean isMainViewOpened() {
		return last_state != MIDING ? true : false;
	}

	public boolean isMainViewOpenedRight() {
		return last_state == RIGHTING ? true : false;
	}

	/**
	 * The redraw leads to computeScroll running again; on API 16 and later it is aligned with the
	 * next animation frame.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void toInvalidate() {
		// postInvalidateOnAnimation() was introduced in 16 (Jelly Bean)
		if (Utils.hasJellyBean()) {
			postInvalidateOnAnimation();
		} else {
			postInvalidate();
		}
	}
}
