/*
 * RxJava Action1 that passes an unfollow result code, cast to Integer, to onUnsubscribeResult of
 * the CommentInputDialog it was created for.
 */
package com.bravero.module.live.video_player;

final class UnsubscribeResultAction implements rx.functions.Action1 {

    private final CommentInputDialog dialog;

    private UnsubscribeResultAction(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(CommentInputDialog dialog) {
        return new UnsubscribeResultAction(dialog);
    }

    @Override
    public void call(Object res) {
        dialog.onUnsubscribeResult((Integer) res);
    }

}
