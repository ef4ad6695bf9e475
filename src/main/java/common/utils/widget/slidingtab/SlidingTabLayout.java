package common.utils.widget.slidingtab;

import android.content.Context;
import android.util.AttributeSet;

import common.utils.widget.PagerSlidingTabStrip;

/**
 * The tab row of a paged screen; the same strip as PagerSlidingTabStrip.
 */
public class SlidingTabLayout extends PagerSlidingTabStrip {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
