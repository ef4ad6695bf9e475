/*
 * Reports the end of scrolling to an OnScrollStateListener. The constructor reads
 * NestedScrollView's private mScroller by reflection; computeScroll watches it while it runs, and
 * onTouchEvent covers a lift or cancel with no fling running. If the reflection fails, scroller
 * stays null and nothing is reported; the only state value ever sent is -1.
 */
package common.utils.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class BTimeNestedScrollView extends NestedScrollView {

    private OverScroller scroller;
    /**
     * True once the scroller has been seen running, until its end is reported.
     */
    private boolean scrolling;
    private OnScrollStateListener scrollStateListener;

    public BTimeNestedScrollView(Context context) {
        this(context, null);
    }

    public BTimeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BTimeNestedScrollView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        try {
            Field mField = NestedScrollView.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = (OverScroller) mField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handle = super.onTouchEvent(ev);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollStateListener != null && scroller != null) {
                    // An idle scroller at lift means no fling follows and computeScroll will not
                    // report, so the end is reported here.
                    if (!scroller.computeScrollOffset()) {
                        scrollStateListener.onScrollStateChanged(this, -1);
                    }
                }
                break;
        }
        return handle;
    }

    @Override
    public void computeScroll() {
        if (scrollStateListener != null && scroller != null) {
            if (scroller.computeScrollOffset()) {
                if (!scrolling) {
                    scrolling = true;
                }
                int currY = scroller.getCurrY();
                int finalY = scroller.getFinalY();
                // Reaching the final Y reports the end and clears scrolling, so the else branch
                // does not report -1 again once the scroller stops.
                if (currY == finalY) {
                    scrollStateListener.onScrollStateChanged(this, -1);
                    scrolling = false;
                }
            } else {
                // Covers a scroller that stopped before currY reached finalY, reporting the end
                // once.
                if (scrolling) {
                    scrollStateListener.onScrollStateChanged(this, -1);
                    scrolling = false;
                }
            }
        }
        // Runs after the check so the base class still does its own scroll update.
        super.computeScroll();
    }

    public void setOnScrollStateListener(OnScrollStateListener mOnScrollStateListener) {
        this.scrollStateListener = mOnScrollStateListener;
    }

    public interface OnScrollStateListener {
        void onScrollStateChanged(NestedScrollView view, int scrollState);
    }
}
