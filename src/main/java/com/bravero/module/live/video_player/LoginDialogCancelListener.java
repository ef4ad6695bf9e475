/*
 * An OnCancelListener for the title input dialog; when that dialog is cancelled it asks
 * LiveAnchorInfoPanel to set the activity back to landscape.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

/**
 * 标题输入弹框取消回调
 */
final class LoginDialogCancelListener implements DialogInterface.OnCancelListener {
    private final LiveAnchorInfoPanel owner;

    private LoginDialogCancelListener(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnCancelListener create(LiveAnchorInfoPanel owner) {
        return new LoginDialogCancelListener(owner);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // dialog is passed on, but setLandscapeOrientation does not use it.
        this.owner.setLandscapeOrientation(dialog);
    }
}
