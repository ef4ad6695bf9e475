/*
 * Stateless singleton Func3 that turns a WeMediaChannel, an Android Context and an
 * ActionListenerProvider into a view object by passing them to
 * WeMediaChannelViewObjectBuilder.build.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import common.utils.model.user.WeMediaChannel;

final class ChannelBindFunc implements rx.functions.Func3 {
    private ChannelBindFunc() {}

    private static final ChannelBindFunc INSTANCE = new ChannelBindFunc();
    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object data, Object context, Object provider) {
        // Arguments that come in another order or with other types fail the casts with
        // ClassCastException.
        return com.bravero.module.wemedia.components.SubscribeItem.builder.WeMediaChannelViewObjectBuilder.build((WeMediaChannel) data, (Context) context, (com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider) provider);
    }
}
