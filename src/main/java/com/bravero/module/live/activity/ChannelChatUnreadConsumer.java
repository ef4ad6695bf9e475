package com.bravero.module.live.activity;

import java.lang.invoke.LambdaForm$Hidden;

final class ChannelChatUnreadConsumer implements e.c.c_2 {
    private final ChannelChatActivity activity;

    private ChannelChatUnreadConsumer(ChannelChatActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(ChannelChatActivity activity) {
        return new ChannelChatUnreadConsumer(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object o) {
        // Casts the incoming value to Integer and forwards it as the unread count for the bound
        // activity.
        ChannelChatActivity.updateUnreadCount(activity, (Integer) o);
    }
}
