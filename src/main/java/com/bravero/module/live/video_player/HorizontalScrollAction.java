package com.bravero.module.live.video_player;

import android.widget.HorizontalScrollView;

/**
 * Holds the scroller and its view so that call() can later start scrolling that exact view.
 */
final class HorizontalScrollAction implements rx.functions.Action0
{
    private final DanmuScroller owner;
    private final HorizontalScrollView scrollView;

    private HorizontalScrollAction(DanmuScroller owner, HorizontalScrollView scrollView)
    {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    public static rx.functions.Action0 create(DanmuScroller owner, HorizontalScrollView scrollView) {
        return new HorizontalScrollAction(owner, scrollView);
    }

    @Override
    public void call()
    {
        owner.start(scrollView);
    }
}
