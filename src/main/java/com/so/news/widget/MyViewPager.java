/*
 * A horizontal pager that lays its visible children side by side, each as wide as the pager, and
 * pages by scrolling its own content. Drags move the content directly; on release computeIndex
 * picks a page from position and fling speed, and startScroll animates there with a Scroller that
 * computeScroll steps each frame. An optional listener gets every scroll position with the page
 * width, and a page change before each animated scroll. currIndex, vWidth, childCount and
 * maxScrollX are shared by the touch handlers and onLayout, which re-scrolls to currIndex.
 */
package com.so.news.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.so.news.imageUtils.Utils;

public class MyViewPager extends ViewGroup {

    /**
     * Scroll positions always arrive with the page width; onChange fires with the old and new page
     * before the animation starts.
     */
    public interface OnScrollListener {

        public void onScroll(int scrollX, int pWidth);

        public void onChange(int indexFrom, int indexTo);

    }

    private OnScrollListener mOnScrollListener;

    private Scroller mScroller;

    private VelocityTracker mVelocityTracker;

    /**
     * vWidth and childCount are set in onLayout; currIndex is the page the last startScroll
     * targeted, or 0.
     */
    private int vWidth, currIndex = 0, childCount;

    /**
     * Screen x of the previous event, which onTouchEvent turns into a scroll offset.
     */
    private float lastX;

    /**
     * Scroll x that shows the last laid-out page, set in onLayout.
     */
    private int maxScrollX;

    public MyViewPager(final Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public MyViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MyViewPager(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
    }

    /**
     * Flings over 500 px/s go to the page in their direction, clamped to the page range; slower
     * releases round to the nearest page. E.g. with vWidth 1000 and scrollX 1300, a leftward fling
     * (negative velocity) gives 1301/1000+1 = 2, a rightward one 1299/1000 = 1, a slow release
     * 1800/1000 = 1.
     */
    private int computeIndex(float xVelocity) {
        int scrollX = getScrollX(), index;
        index = currIndex;
        if (Math.abs(xVelocity) > 500) {
            if (xVelocity > 0) {
                index = (scrollX - 1) / vWidth;
            } else {
                index = (scrollX + 1) / vWidth + 1;
            }
            if (index < 0) {
                index = 0;
            }
            if (index > childCount - 1) {
                index = childCount - 1;
            }
        } else {
            index = (scrollX + vWidth / 2) / vWidth;
        }
        return index;
    }

    /**
     * The listener is told before currIndex changes so it sees both pages; the 500 ms scroll runs
     * from the current scroll to the page's left edge.
     */
    private void startScroll(int index) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onChange(currIndex, index);
        }
        currIndex = index;
        int scrollX = getScrollX();
        mScroller.startScroll(scrollX, 0, vWidth * index - scrollX, 0, 500);
        toInvalidate();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void toInvalidate() {
        if (Utils.hasJellyBean()) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX(), currY = mScroller.getCurrY();
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(currX, vWidth);
            }
            scrollTo(currX, currY);
            toInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new touch stops a running page animation so the finger takes over from the current
        // position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        boolean mIntercept = super.onInterceptTouchEvent(ev);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        mVelocityTracker.computeCurrentVelocity(1000);
        float xVelocity = mVelocityTracker.getXVelocity();
        // Horizontal over vertical speed; above 3 means a mostly horizontal gesture.
        float factor = Math.abs(xVelocity / mVelocityTracker.getYVelocity());
        float rawX = ev.getRawX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            // A release seen here still settles the pager on a page.
            startScroll(computeIndex(xVelocity));
            break;
        case MotionEvent.ACTION_MOVE:
            int scrollX = getScrollX();
            // A rightward swipe on the first page or a leftward one on the last is left to the
            // children.
            if ((scrollX <= 0) && xVelocity > 0) {
                mIntercept = false;
                break;
            }
            if ((scrollX >= maxScrollX) && xVelocity < 0) {
                mIntercept = false;
                break;
            }
            // The gesture is taken only when it is clearly horizontal and faster than 100 px/s.
            if ((factor > 3) && Math.abs(xVelocity) > 100) {
                mIntercept = true;
            }
            break;
        }
        lastX = rawX;
        return mIntercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // GONE children get no slot, so maxScrollX counts only laid-out pages.
        vWidth = getMeasuredWidth();
        int vHeight = getMeasuredHeight();
        childCount = getChildCount();
        int left = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if ((view != null) && (view.getVisibility() != View.GONE)) {
                view.layout(left, 0, left + vWidth, vHeight);
                left += vWidth;
            }
        }
        maxScrollX = left - vWidth;
        // Keeps the current page in view after a resize or child change.
        scrollTo(currIndex * vWidth, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // Children get the pager's own specs, so each is measured as if it filled the pager.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float rawX = event.getRawX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            VelocityTracker velocityTracker = mVelocityTracker;
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            startScroll(computeIndex(xVelocity));
            break;
        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves left, which scrolls toward later pages.
            int offset = (int) (lastX - rawX);
            int scrollX = getScrollX();
            // Scroll is clamped to 0..maxScrollX; inside that range only forward steps are capped,
            // at 50 px, e.g. a 70 px leftward move in one event scrolls 50.
            if ((scrollX + offset) < 0) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(0, vWidth);
                }
                scrollTo(0, 0);
            } else if ((scrollX + offset) > maxScrollX) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(maxScrollX, vWidth);
                }
                scrollTo(maxScrollX, 0);
            } else {
                offset = (offset > 50) ? 50 : offset;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(scrollX + offset, vWidth);
                }
                scrollTo((scrollX + offset), 0);
            }
            break;
        }
        lastX = rawX;
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * The current page and out-of-range indices are ignored; before the first layout childCount is
     * 0, so every index is.
     */
    public void setCurrentItem(int index) {
        if (index == currIndex) {
            return;
        }
        if ((index >= 0) && (index < childCount)) {
            startScroll(index);
        }
    }

    /**
     * @param listener the mOnScrollListener to set
     */
    public void setOnScrollListener(final OnScrollListener listener) {
        mOnScrollListener = listener;
    }

}
