/*
 * RxJava callback that casts each emitted value to Integer and passes it, with the wrapped
 * activity, to the static ChannelChatActivity.updateUnreadCount.
 */
package com.bravero.module.live.activity;

final class ChannelChatUnreadConsumer implements rx.functions.Action1 {
    private final ChannelChatActivity activity;

    private ChannelChatUnreadConsumer(ChannelChatActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ChannelChatActivity activity) {
        return new ChannelChatUnreadConsumer(activity);
    }

    @Override
    public void call(Object o) {
        ChannelChatActivity.updateUnreadCount(activity, (Integer) o);
    }
}
