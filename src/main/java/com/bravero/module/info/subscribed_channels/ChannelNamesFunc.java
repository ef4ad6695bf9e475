/*
 * Rx Func1 bound to one activity that casts its input to a String array and returns that
 * activity's joinSortedCids result, for use inside an Observable chain.
 */
package com.bravero.module.info.subscribed_channels;

final class ChannelNamesFunc implements rx.functions.Func1 {
    private final SubscribedChannelsActivity activity;

    private ChannelNamesFunc(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(SubscribedChannelsActivity activity) {
        return new ChannelNamesFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.joinSortedCids((String[]) o);
    }
}
