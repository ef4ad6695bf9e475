/*
 * An RxJava no-argument action that tells the activity captured at creation to show its empty
 * state each time the action is invoked.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action0;

final class ChannelFirstEmptyStateAction implements Action0 {
    private final ChannelFirstChooseActivity activity;

    private ChannelFirstEmptyStateAction(ChannelFirstChooseActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ChannelFirstChooseActivity activity) {
        return new ChannelFirstEmptyStateAction(activity);
    }

    @Override
    public void call() {
        activity.showEmptyState();
    }
}
