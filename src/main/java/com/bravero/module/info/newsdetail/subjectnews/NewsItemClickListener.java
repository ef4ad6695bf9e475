/*
 * A click listener for one news item: every click reaches SubjectListAdapter.onNewsItemClick with
 * the model stored at creation and the view that was clicked.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class NewsItemClickListener implements View.OnClickListener {

    private final SubjectListAdapter adapter;
    /**
     * Rebinding a view to another item needs a new listener, because this model never changes.
     */
    private final NewsItemModel model;

    public static View.OnClickListener create(SubjectListAdapter adapter, NewsItemModel model) {
        return new NewsItemClickListener(adapter, model);
    }

    private NewsItemClickListener(SubjectListAdapter adapter, NewsItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.onNewsItemClick(model, v);
    }
}
