/*
 * doOnNext step in SpecialColumnDataSource.loadSpecialNews that passes each non-null column item
 * to onSpecialLoaded; the flag named isLoadMore is the isCache value, true for fetchLatest, in
 * which case the stored item is kept.
 */
package com.bravero.module.info.datasource;

import common.utils.model.SpecialNewsItemModel;

import rx.functions.Action1;

final class SpecialItemConsumer implements Action1 {
    private final SpecialColumnDataSource owner;
    private final boolean isLoadMore;

    private SpecialItemConsumer(SpecialColumnDataSource owner, boolean isLoadMore) {
        this.owner = owner;
        this.isLoadMore = isLoadMore;
    }

    public static Action1 create(SpecialColumnDataSource owner, boolean isLoadMore) {
        return new SpecialItemConsumer(owner, isLoadMore);
    }

    @Override
    public void call(Object specialNewsItemModel) {
        owner.onSpecialLoaded(isLoadMore, (SpecialNewsItemModel) specialNewsItemModel);
    }
}
