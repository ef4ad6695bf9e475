package com.bravero.module.info.subscribed_channels;

/**
 * Shared stateless instance; call supplies createEmptyObservable to start initContent's setup
 * chain.
 */
final class EmptyObservableFactory implements e.c.n {
    private static final EmptyObservableFactory INSTANCE = new EmptyObservableFactory();

    private EmptyObservableFactory() {
    }

    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return SubscribedChannelsActivity.createEmptyObservable();
    }
}
