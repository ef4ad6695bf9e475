/*
 * Rx Func1 bound to one activity that casts its input to a String and returns that activity's
 * isCidsChanged result; a non-String input throws ClassCastException.
 */
package com.bravero.module.info.subscribed_channels;

final class ChannelPathFunc implements rx.functions.Func1 {
    private final SubscribedChannelsActivity activity;

    private ChannelPathFunc(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(SubscribedChannelsActivity activity) {
        return new ChannelPathFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.isCidsChanged((String) o);
    }
}
