/*
 * A click listener bound to one news item: each click calls SubjectListAdapter.onNewsItemAltClick
 * with the model captured at creation and the clicked view.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class NewsItemAltClickListener implements View.OnClickListener {

    private final SubjectListAdapter adapter;
    /**
     * The model is final, so a view rebound to another item needs a new listener to report that
     * item.
     */
    private final NewsItemModel model;

    public static View.OnClickListener create(SubjectListAdapter adapter, NewsItemModel model) {
        return new NewsItemAltClickListener(adapter, model);
    }

    private NewsItemAltClickListener(SubjectListAdapter adapter, NewsItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.onNewsItemAltClick(model, v);
    }
}
