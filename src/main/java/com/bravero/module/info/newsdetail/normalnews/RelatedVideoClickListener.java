/*
 * Click listener that holds one NewsItemModel. Each click calls the static
 * RelatedVideoAdapter.openVideoDetail with that model and the clicked view, so no adapter instance
 * is needed.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class RelatedVideoClickListener
implements View.OnClickListener {
    private final NewsItemModel model;

    private RelatedVideoClickListener(NewsItemModel newsItemModel) {
        this.model = newsItemModel;
    }

    public static View.OnClickListener create(NewsItemModel newsItemModel) {
        return new RelatedVideoClickListener(newsItemModel);
    }

    @Override
    public void onClick(View view) {
        RelatedVideoAdapter.openVideoDetail(this.model, view);
    }
}
