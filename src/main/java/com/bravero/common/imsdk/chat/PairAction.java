/*
 * Subscriber action of the batched push stream: casts each flattened item back to a (method, JSON)
 * pair and hands it to ChatRoomManager.dispatchPushEvent.
 */
package com.bravero.common.imsdk.chat;

import android.support.v4.util.Pair;

import org.json.JSONObject;

final class PairAction implements rx.functions.Action1 {

    private static final PairAction INSTANCE = new PairAction();

    private PairAction() {
    }


    public static rx.functions.Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ChatRoomManager.dispatchPushEvent((Pair<String, JSONObject>) o);
    }
}
