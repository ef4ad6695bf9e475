package com.bravero.module.info.newsdetail.normalnews;

import common.utils.model.NewsItemModel;

import e.c.o;

final class RelateItemMapper
implements o {
    private final NewsRelateLayout layout;

    private RelateItemMapper(NewsRelateLayout newsRelateLayout) {
        this.layout = newsRelateLayout;
    }

    public static o create(NewsRelateLayout newsRelateLayout) {
        return new RelateItemMapper(newsRelateLayout);
    }

    @Override
    public Object call(Object object) {
        // Each value must be a NewsItemModel; the mapped result is whatever
        // NewsRelateLayout.access$6700 returns for it.
        return NewsRelateLayout.access$6700(this.layout, (NewsItemModel)object);
    }
}
