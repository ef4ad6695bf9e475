/*
 * A stateless two-argument dialog action kept as one shared instance; it only dismisses the title
 * input dialog and ignores the entered text.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

/**
 * 输入取消按钮点击回调
 */
final class TitleInputCancelAction implements rx.functions.Action2 {
    /**
     * It holds no panel reference, so this one instance serves every panel.
     */
    private static final TitleInputCancelAction INSTANCE = new TitleInputCancelAction();

    private TitleInputCancelAction() {
    }

    public static rx.functions.Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dialog, Object titleText) {
        LiveAnchorInfoPanel.dismissTitleInput((DialogInterface) dialog, (CharSequence) titleText);
    }
}
