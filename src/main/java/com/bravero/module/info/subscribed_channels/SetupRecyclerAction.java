package com.bravero.module.info.subscribed_channels;

/**
 * Runs setupRecyclerView when initContent's chain delivers, holding a reference to the activity.
 */
final class SetupRecyclerAction implements e.c.c_2 {
    private final SubscribedChannelsActivity activity;

    private SetupRecyclerAction(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(SubscribedChannelsActivity activity) {
        return new SetupRecyclerAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.setupRecyclerView(o);
    }
}
