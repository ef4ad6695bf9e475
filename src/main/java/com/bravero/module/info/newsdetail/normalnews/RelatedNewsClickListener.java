/*
 * Click listener that holds one NewsItemModel. Each click calls the static
 * RelatedNewsAdapter.openNewsDetail with that model and the clicked view, so no adapter instance
 * is needed.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class RelatedNewsClickListener
implements View.OnClickListener {
    private final NewsItemModel model;

    private RelatedNewsClickListener(NewsItemModel newsItemModel) {
        this.model = newsItemModel;
    }

    public static View.OnClickListener create(NewsItemModel newsItemModel) {
        return new RelatedNewsClickListener(newsItemModel);
    }

    @Override
    public void onClick(View view) {
        RelatedNewsAdapter.openNewsDetail(this.model, view);
    }
}
