/*
 * Click listener that forwards each click and its view to the activity's onFirstNaviClick;
 * instances come only from create.
 */
package com.bravero.module.info.newsdetail;

import android.view.View;

final class NewsDetailFirstClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;

    private NewsDetailFirstClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NewsDetailActivity activity) {
        return new NewsDetailFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onFirstNaviClick(view);
    }
}
