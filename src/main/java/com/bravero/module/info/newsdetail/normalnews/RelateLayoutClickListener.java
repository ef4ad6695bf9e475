/*
 * create wraps a NewsRelateLayout in a View.OnClickListener. Its onClick hands the tapped view to
 * the layout's onShareClick, so that handling runs again on every click.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.view.View;

/**
 * Carries only the layout; each click forwards the clicked view to NewsRelateLayout.onShareClick.
 */
final class RelateLayoutClickListener
implements View.OnClickListener {
    private final NewsRelateLayout layout;

    private RelateLayoutClickListener(NewsRelateLayout newsRelateLayout) {
        this.layout = newsRelateLayout;
    }

    public static View.OnClickListener create(NewsRelateLayout newsRelateLayout) {
        return new RelateLayoutClickListener(newsRelateLayout);
    }

    @Override
    public void onClick(View view) {
        this.layout.onShareClick(view);
    }
}
