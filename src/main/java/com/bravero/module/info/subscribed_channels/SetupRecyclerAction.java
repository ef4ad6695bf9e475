/*
 * Success callback for initContent's deferred observable. It passes the emitted value to
 * setupRecyclerView, which therefore runs on whatever thread observeOn chose, the main thread.
 */
package com.bravero.module.info.subscribed_channels;

final class SetupRecyclerAction implements rx.functions.Action1 {
    private final SubscribedChannelsActivity activity;

    private SetupRecyclerAction(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SubscribedChannelsActivity activity) {
        return new SetupRecyclerAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.setupRecyclerView(o);
    }
}
