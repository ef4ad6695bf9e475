package com.bravero.module.info.newsdetail;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to the activity's onBackClicked; instances come only
 * from create.
 */
final class NewsDetailBackClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;

    private NewsDetailBackClickListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static View.OnClickListener create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailBackClickListener(newsDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
