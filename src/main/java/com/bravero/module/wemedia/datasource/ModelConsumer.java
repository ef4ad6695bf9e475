package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Casts each incoming object to RefactorNewsItemModel and passes it to the owning
 * ReadHistoryTransformer's onNext.
 */
final class ModelConsumer implements rx.functions.Action1 {
    private final ReadHistoryTransformer owner;

    private ModelConsumer(ReadHistoryTransformer owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ReadHistoryTransformer reaTimeSubscriber) {
        return new ModelConsumer(reaTimeSubscriber);
    }

    @Override
    public void call(Object refactorNewsItemModel) {
        this.owner.onNext((RefactorNewsItemModel) refactorNewsItemModel);
    }

}
