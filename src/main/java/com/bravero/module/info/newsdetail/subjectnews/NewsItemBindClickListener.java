/*
 * A click listener for one news item that forwards every click, with the clicked view, to
 * SubjectListAdapter.onNewsItemBindClick along with the captured model.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class NewsItemBindClickListener implements View.OnClickListener {

    private final SubjectListAdapter adapter;
    /**
     * The model is fixed per instance, so each listener always reports the item it was created
     * for.
     */
    private final NewsItemModel model;

    public static View.OnClickListener create(SubjectListAdapter adapter, NewsItemModel model) {
        return new NewsItemBindClickListener(adapter, model);
    }

    private NewsItemBindClickListener(SubjectListAdapter adapter, NewsItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.onNewsItemBindClick(model, v);
    }
}
