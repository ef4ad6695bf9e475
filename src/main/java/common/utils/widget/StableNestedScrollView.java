/*
 * A NestedScrollView that decides for each gesture whether to take over touches. It adds up
 * absolute horizontal and vertical movement since the last down event and leaves gestures that
 * have moved more sideways than vertically to its children. Otherwise it intercepts when the base
 * class would, or when exactly two pointers are down.
 */
package common.utils.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 支持两根手指操作不滑动的NestedScrollView
 */
public class StableNestedScrollView extends NestedScrollView {

    private int edgeSlop;

    public StableNestedScrollView(Context context) {
        super(context);
        initEdgeSlop(context);
    }

    /**
     * Reads the density-scaled edge slop; each of the three constructors calls this after super.
     */
    private void initEdgeSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    public StableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    public StableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEdgeSlop(context);
    }

    private float lastX;
    private float lastY;
    private float totalDx;//在同一个down事件内，X轴位移累计
    private float totalDy;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: after a down at (0,0), a move to (5,3) gives totals 5 and 3, so false
                // is returned; a further move to (6,13) makes them 6 and 13, and control reaches
                // the checks below.
                float dX = x - lastX;
                float dY = y - lastY;
                totalDx += Math.abs(dX);
                totalDy += Math.abs(dY);

                lastX = x;
                lastY = y;
                if (totalDx > totalDy) {//X轴位移量累计大于Y轴位移量，不是NestedScrollView管的事
                    return false;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev) ||
                //当X的位移小于Y时，依然不处理缩放事件
                ev.getPointerCount() == 2;
    }
}
