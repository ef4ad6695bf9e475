/*
 * Stateless singleton Action4 that passes a Context, an Integer action code, a WeMediaChannel and
 * its ViewObject to SubscribeActions.handleAction and returns nothing.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import common.utils.model.user.WeMediaChannel;

final class SubscribeItemChannelBindAction implements rx.functions.Action4 {
    private SubscribeItemChannelBindAction() {}

    private static final SubscribeItemChannelBindAction INSTANCE = new SubscribeItemChannelBindAction();
    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object context, Object action, Object channel, Object viewObject) {
        // MySubChannelBindAction makes this same call with the same casts.
        com.bravero.module.wemedia.components.SubscribeItem.action.SubscribeActions.handleAction((Context) context, (Integer) action, (WeMediaChannel) channel, (com.bravero.common_recyclerview_adapter.view_object.ViewObject) viewObject);
    }
}
