/*
 * Click listener that forwards each click and its view to the activity's onSecondNaviClick;
 * instances come only from create.
 */
package com.bravero.module.info.newsdetail;

import android.view.View;

final class NewsDetailSecondClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;

    private NewsDetailSecondClickListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static View.OnClickListener create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailSecondClickListener(newsDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSecondNaviClick(view);
    }
}
