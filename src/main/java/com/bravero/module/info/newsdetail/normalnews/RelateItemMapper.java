package com.bravero.module.info.newsdetail.normalnews;

import common.utils.model.NewsItemModel;

import rx.functions.Func1;

final class RelateItemMapper
implements Func1 {
    private final NewsRelateLayout layout;

    private RelateItemMapper(NewsRelateLayout newsRelateLayout) {
        this.layout = newsRelateLayout;
    }

    public static Func1 create(NewsRelateLayout newsRelateLayout) {
        return new RelateItemMapper(newsRelateLayout);
    }

    @Override
    public Object call(Object newsItemModel) {
        // Each value must be a NewsItemModel; the mapped result is whatever
        // NewsRelateLayout.isUnseen returns for it.
        return this.layout.isUnseen((NewsItemModel)newsItemModel);
    }
}
