package com.bravero.module.wemedia.datasource;

/**
 * Bound to one ReadTimeSubscriber and calls its complete() every time call() runs.
 */
final class ActionRunner implements rx.functions.Action0 {
    private final ReadTimeSubscriber owner;

    private ActionRunner(ReadTimeSubscriber owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(ReadTimeSubscriber readTimeSubscriber) {
        return new ActionRunner(readTimeSubscriber);
    }

    @Override
    public void call() {
        this.owner.complete();
    }

}
