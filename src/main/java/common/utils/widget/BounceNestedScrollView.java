/*
 * Adds a rubber-band drag to StableNestedScrollView: at the top or bottom scroll edge, finger
 * moves shift the first child by a quarter of their distance through direct layout calls. The
 * first edge move records the child's bounds, marking a move in progress; lift or cancel restores
 * them and animates translationY back over 150 ms. onTouchEvent sets child, which the other
 * methods need non-null.
 */
package common.utils.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BounceNestedScrollView extends StableNestedScrollView {
    private View child;
    private float lastY2;
    // 原始的坐标矩阵，用于恢复
    private Rect originalRect = new Rect();

    public BounceNestedScrollView(Context context) {
        super(context);
    }

    public BounceNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 800 pixels, set only when built from XML attributes.
        setMinimumHeight(800);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        child = getChildAt(0);
        if (child == null) {
            return super.onTouchEvent(ev);
        } else {
            handleTouchMove(ev);
            return super.onTouchEvent(ev);
        }
    }

    public void handleTouchMove(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY2 = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved()) {
                    resetPosition();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float preY = lastY2;// 上一次的Y坐标
                float nowY = ev.getY();// 时时Y坐标
                // The cast applies before dividing: a move from y 400 to 360 gives 40 / 4 = 10, so
                // the child rises 10 px; a 7.9 px move gives 7 / 4 = 1.
                int deltaY = (int) (preY - nowY) / 4;// 滚动距离
                lastY2 = nowY;

                if (isAtEdge()) {
                    // 初始化头部矩形
                    if (originalRect.isEmpty()) {
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                        // This move only records the bounds; shifting starts on the next one.
                        break;
                    }
                    // 计算手指移动TOP的距离
                    int yy = child.getTop() - deltaY;
                    child.layout(child.getLeft(), yy, child.getRight(), child.getBottom() - deltaY);
                }
        }
    }

    // 手指松开，恢复动画
    public void resetPosition() {
        float startP = child.getTop();
        float endP = originalRect.top;
        ObjectAnimator.ofFloat(child, "translationY", startP, endP).setDuration(150).start();
        if (!originalRect.isEmpty()) {
            child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
            originalRect.setEmpty();
        }
    }

    // 判断是否移动
    public boolean isMoved() {
        return !originalRect.isEmpty();
    }

    // 判断是否滚动到边界处
    public boolean isAtEdge() {
        // offset is the scrollY at the bottom edge: a 2000 px child in a 1200 px view gives 800.
        int offset = child.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }
}
