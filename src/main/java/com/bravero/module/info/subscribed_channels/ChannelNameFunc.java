/*
 * Stateless Rx Func1 that casts its input to String and returns
 * SubscribedChannelsActivity.splitCids of it; one shared instance is reused.
 */
package com.bravero.module.info.subscribed_channels;

final class ChannelNameFunc implements rx.functions.Func1 {
    private static final ChannelNameFunc INSTANCE = new ChannelNameFunc();

    private ChannelNameFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return SubscribedChannelsActivity.splitCids((String) o);
    }
}
