package com.bravero.module.wemedia.datasource;

/**
 * Bound to one ReadTimeSubscriber and calls its complete() every time a() runs.
 */
final class ActionRunner implements e.c.b_2 {
    private final ReadTimeSubscriber owner;

    private ActionRunner(ReadTimeSubscriber owner) {
        this.owner = owner;
    }

    public static e.c.b_2 create(ReadTimeSubscriber readTimeSubscriber) {
        return new ActionRunner(readTimeSubscriber);
    }

    @Override
    public void a() {
        this.owner.complete();
    }

}
