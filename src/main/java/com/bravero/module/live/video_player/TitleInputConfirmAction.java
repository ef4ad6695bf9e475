/*
 * A two-argument dialog action bound to one panel; on confirm it casts the dialog and the entered
 * text and passes them to onTitleInputConfirmed, which validates and submits the title.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

/**
 * 直播标题输入框确认按钮点击回调
 */
final class TitleInputConfirmAction implements rx.functions.Action2 {
    private final LiveAnchorInfoPanel owner;

    private TitleInputConfirmAction(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static rx.functions.Action2 create(LiveAnchorInfoPanel owner) {
        return new TitleInputConfirmAction(owner);
    }

    @Override
    public void call(Object dialog, Object titleText) {
        this.owner.onTitleInputConfirmed((DialogInterface) dialog, (CharSequence) titleText);
    }
}
