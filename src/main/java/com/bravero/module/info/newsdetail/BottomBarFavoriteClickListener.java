/*
 * Click listener that forwards each click, with the clicked view, to the bottom bar layout's
 * onFavoriteClick; instances come only from create.
 */
package com.bravero.module.info.newsdetail;

import android.view.View;

final class BottomBarFavoriteClickListener implements View.OnClickListener {
    /**
     * Fixed at creation, so every click goes to this one layout.
     */
    private final NewsBottomBarLayout layout;

    private BottomBarFavoriteClickListener(NewsBottomBarLayout newsBottomBarLayout) {
        this.layout = newsBottomBarLayout;
    }

    public static View.OnClickListener create(NewsBottomBarLayout newsBottomBarLayout) {
        return new BottomBarFavoriteClickListener(newsBottomBarLayout);
    }

    @Override
    public void onClick(View view) {
        this.layout.onFavoriteClick(view);
    }
}
