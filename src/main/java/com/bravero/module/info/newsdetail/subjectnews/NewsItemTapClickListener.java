/*
 * A click listener tied to one news item that calls SubjectListAdapter.onNewsItemTapClick with the
 * captured model and the clicked view.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class NewsItemTapClickListener implements View.OnClickListener {

    private final SubjectListAdapter adapter;
    /**
     * The model is final, so a listener keeps reporting its original item unless it is replaced
     * when the view is rebound.
     */
    private final NewsItemModel model;

    public static View.OnClickListener create(SubjectListAdapter adapter, NewsItemModel model) {
        return new NewsItemTapClickListener(adapter, model);
    }

    private NewsItemTapClickListener(SubjectListAdapter adapter, NewsItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.onNewsItemTapClick(model, v);
    }
}
