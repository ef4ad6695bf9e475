/*
 * Single shared, stateless Rx mapping function that casts each item to ChatMsg and returns
 * DanmuDecorator.isShortMessage for it; any other item type throws ClassCastException.
 */
package com.bravero.module.live.video_player;

import com.bravero.common.imsdk.model.ChatMsg;

final class ChatMsgMapper implements rx.functions.Func1
{
    private static final ChatMsgMapper INSTANCE = new ChatMsgMapper();

    private ChatMsgMapper()
    {
    }

    public static rx.functions.Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object it)
    {
        return DanmuDecorator.isShortMessage((ChatMsg) it);
    }
}
