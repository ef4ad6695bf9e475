package com.bravero.module.live.video_player;

/**
 * Forwards each result, which must be an Integer, to the dialog's onUnsubscribeResult.
 */
final class UnsubscribeResultAction implements rx.functions.Action1 {

    private final AnchorInfoDialog2 dialog;

    private UnsubscribeResultAction(AnchorInfoDialog2 dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(AnchorInfoDialog2 dialog) {
        return new UnsubscribeResultAction(dialog);
    }

    @Override
    public void call(Object res) {
        dialog.onUnsubscribeResult((Integer) res);
    }

}
