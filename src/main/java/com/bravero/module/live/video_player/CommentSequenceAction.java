/*
 * RxJava Action1 that captures a sequence number and a list of items when created; when called
 * with a position it passes all three to CommentListDecorator.onScroll, with the position cast to
 * Integer.
 */
package com.bravero.module.live.video_player;

import java.util.List;

final class CommentSequenceAction implements rx.functions.Action1 {

    private final CommentListDecorator decorator;
    private final Integer sequence;
    private final List items;

    private CommentSequenceAction(CommentListDecorator decorator, Integer sequence, List items) {
        this.decorator = decorator;
        this.sequence = sequence;
        this.items = items;
    }

    public static rx.functions.Action1 create(CommentListDecorator decorator, Integer sequence, List items) {
        return new CommentSequenceAction(decorator, sequence, items);
    }

    @Override
    public void call(Object position) {
        decorator.onScroll(sequence, items, (Integer) position);
    }

}
