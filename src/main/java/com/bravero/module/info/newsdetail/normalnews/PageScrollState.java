/*
 * Holds the reading depth, which NormalNewsFragment keeps at 1 or below, and the scroll count,
 * which the fragment fills in while scrolling and reports when its view is destroyed.
 */
package com.bravero.module.info.newsdetail.normalnews;

public class PageScrollState {
    /**
     * 浏览深度
     */
    private float scrollPercent;
    /**
     * 滑动次数
     */
    private int slidingCount;

    public void setScrollPercent(float scrollPercents) {
        scrollPercent = scrollPercents;
    }

    public void setSlidingCount(int slidingCnt) {
        slidingCount = slidingCnt;
    }

    public float getScrollPercent() {
        return scrollPercent;
    }

    public int getSlidingCount() {
        return slidingCount;
    }
}
