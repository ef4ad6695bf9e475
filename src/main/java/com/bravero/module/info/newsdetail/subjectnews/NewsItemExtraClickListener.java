/*
 * Forwards clicks on one news item's view to SubjectListAdapter.onNewsItemExtraClick, passing the
 * model captured at creation and the clicked view.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class NewsItemExtraClickListener implements View.OnClickListener {

    private final SubjectListAdapter adapter;
    /**
     * The model is final, so every click from this listener reports the same item, even after its
     * view is reused.
     */
    private final NewsItemModel model;

    public static View.OnClickListener create(SubjectListAdapter adapter, NewsItemModel model) {
        return new NewsItemExtraClickListener(adapter, model);
    }

    private NewsItemExtraClickListener(SubjectListAdapter adapter, NewsItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.onNewsItemExtraClick(model, v);
    }
}
