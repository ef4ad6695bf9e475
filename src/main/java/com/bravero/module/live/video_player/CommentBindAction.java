/*
 * Adapts CommentListDecorator.bindChatMsgUI to an RxJava Action1: it holds a decorator and a
 * ChatMsg and, when called with an Integer, passes both with that value.
 */
package com.bravero.module.live.video_player;

import com.bravero.common.imsdk.model.ChatMsg;

final class CommentBindAction implements rx.functions.Action1 {

    private final CommentListDecorator decorator;
    private final ChatMsg msg;

    private CommentBindAction(CommentListDecorator decorator, ChatMsg msg) {
        this.decorator = decorator;
        this.msg = msg;
    }

    public static rx.functions.Action1 create(CommentListDecorator decorator, ChatMsg msg) {
        return new CommentBindAction(decorator, msg);
    }

    @Override
    public void call(Object it) {
        decorator.bindChatMsgUI(msg, (Integer) it);
    }

}
