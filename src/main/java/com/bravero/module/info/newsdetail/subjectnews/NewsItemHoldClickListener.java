/*
 * Each click on the attached view calls SubjectListAdapter.onNewsItemHoldClick with the news model
 * given at creation and the clicked view.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class NewsItemHoldClickListener implements View.OnClickListener {

    private final SubjectListAdapter adapter;
    /**
     * The model is fixed for the listener's lifetime, so showing another item in the view needs a
     * new listener.
     */
    private final NewsItemModel model;

    public static View.OnClickListener create(SubjectListAdapter adapter, NewsItemModel model) {
        return new NewsItemHoldClickListener(adapter, model);
    }

    private NewsItemHoldClickListener(SubjectListAdapter adapter, NewsItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.onNewsItemHoldClick(model, v);
    }
}
