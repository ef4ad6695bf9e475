package common.utils.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a banner pager, the current page's dot highlighted. The pager may repeat
 * its count pages (an endless banner): page p shows dot p % count.
 */
public class PagerDotIndex extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int count;
    private int current;
    private int color = 0x80FFFFFF;
    private int selectedColor = 0xFFFFFFFF;

    private final ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrent(position);
        }
    };

    public PagerDotIndex(Context context) {
        super(context);
    }

    public PagerDotIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerDotIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager, int count) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(listener);
        }
        this.viewPager = viewPager;
        this.count = count;
        viewPager.addOnPageChangeListener(listener);
        setVisibility(count > 1 ? VISIBLE : GONE);
        setCurrent(viewPager.getCurrentItem());
        requestLayout();
    }

    public void bindViewPager(ViewPager viewPager, int count) {
        setViewPager(viewPager, count);
    }

    private void setCurrent(int position) {
        current = count > 0 ? position % count : 0;
        invalidate();
    }

    private float dotSize() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dotSize() * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) dotSize(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = dotSize();
        float start = (getWidth() - count * size * 2 + size) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : color);
            canvas.drawCircle(start + i * size * 2 + size / 2, getHeight() / 2f, size / 2, paint);
        }
    }
}
