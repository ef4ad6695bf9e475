package com.bravero.host.btime.activity;

import e.c.b_2;

/**
 * Holds the activity it was created for, so each activity instance needs its own action.
 */
final class ChannelFirstEmptyStateAction implements b_2 {
    private final ChannelFirstChooseActivity activity;

    private ChannelFirstEmptyStateAction(ChannelFirstChooseActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(ChannelFirstChooseActivity activity) {
        return new ChannelFirstEmptyStateAction(activity);
    }

    @Override
    public void a() {
        activity.showEmptyState();
    }
}
