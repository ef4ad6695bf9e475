/*
 * RxJava action that casts each emitted value to Integer and passes it to the owning
 * AnchorInfoDialog's requestUnsubscribe.
 */
package com.bravero.module.live.video_player;

final class IntroDismissConsumer implements rx.functions.Action1 {
    private final AnchorInfoDialog owner;

    private IntroDismissConsumer(AnchorInfoDialog anchorInfoDialog) {
        this.owner = anchorInfoDialog;
    }

    public static rx.functions.Action1 create(AnchorInfoDialog anchorInfoDialog) {
        return new IntroDismissConsumer(anchorInfoDialog);
    }

    @Override
    public void call(Object value) {
        this.owner.requestUnsubscribe((Integer) value);
    }
}
