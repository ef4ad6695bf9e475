/*
 * Wraps CommentListDecorator.bindImageList as an RxJava Action2; call casts its first argument to
 * Integer and its second to List before passing them on.
 */
package com.bravero.module.live.video_player;

import java.util.List;

final class CommentPageAction implements rx.functions.Action2 {

    private final CommentListDecorator decorator;

    private CommentPageAction(CommentListDecorator decorator) {
        this.decorator = decorator;
    }

    public static rx.functions.Action2 create(CommentListDecorator decorator) {
        return new CommentPageAction(decorator);
    }

    @Override
    public void call(Object integer, Object items) {
        decorator.bindImageList((Integer) integer, (List) items);
    }

}
