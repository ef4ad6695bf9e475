/*
 * Final action of the pushDelMsg chain: holds the ChatListener it was created for and passes the
 * whole decoded id list to onReceiverIds.
 */
package com.bravero.common.imsdk.chat;

import java.util.List;

final class ListNotifyAction implements rx.functions.Action1<List<Integer>> {

    private final ChatListener listener;

    private ListNotifyAction(ChatListener notify) {
        this.listener = notify;
    }


    public static rx.functions.Action1 create(ChatListener notify) {
        return new ListNotifyAction(notify);
    }

    @Override
    public void call(List<Integer> obj) {
        listener.onReceiverIds(obj);
    }
}
