package com.bravero.module.wemedia;

import android.content.Context;

import common.utils.model.user.WeMediaChannel;

/**
 * Behaves exactly like SubscribeItemChannelBindAction. It casts the context, action code, channel and
 * view object, then calls SubscribeActions.handleAction.
 */
final class MySubChannelBindAction implements rx.functions.Action4 {
    private MySubChannelBindAction() {}

    private static final MySubChannelBindAction INSTANCE = new MySubChannelBindAction();
    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object context, Object action, Object channel, Object viewObject) {
        com.bravero.module.wemedia.components.SubscribeItem.action.SubscribeActions.handleAction((Context) context, (Integer) action, (WeMediaChannel) channel, (com.bravero.common_recyclerview_adapter.view_object.ViewObject) viewObject);
    }
}
