/*
 * Shared stateless Func0 that Observable.defer calls on each subscribe; it returns
 * createEmptyObservable's single null item, which only triggers setupRecyclerView.
 */
package com.bravero.module.info.subscribed_channels;

final class EmptyObservableFactory implements rx.functions.Func0 {
    private static final EmptyObservableFactory INSTANCE = new EmptyObservableFactory();

    private EmptyObservableFactory() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return SubscribedChannelsActivity.createEmptyObservable();
    }
}
