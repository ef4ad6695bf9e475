package com.bravero.module.wemedia.datasource;

/**
 * Bound to one ReadHistoryTransformer and calls its complete() every time call() runs.
 */
final class ActionRunner implements rx.functions.Action0 {
    private final ReadHistoryTransformer owner;

    private ActionRunner(ReadHistoryTransformer owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(ReadHistoryTransformer readTimeSubscriber) {
        return new ActionRunner(readTimeSubscriber);
    }

    @Override
    public void call() {
        this.owner.complete();
    }

}
