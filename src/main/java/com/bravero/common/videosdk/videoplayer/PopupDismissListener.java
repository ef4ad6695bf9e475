/*
 * Routes every PopupWindow dismissal to ControlPanel.onPopupDismissed, which clears the popup
 * reference and unlocks the control panel.
 */
package com.bravero.common.videosdk.videoplayer;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ControlPanel panel;

    private PopupDismissListener(ControlPanel panel) {
        this.panel = panel;
    }

    public static PopupWindow.OnDismissListener create(ControlPanel panel) {
        return new PopupDismissListener(panel);
    }

    @Override
    public void onDismiss() {
        this.panel.onPopupDismissed();
    }
}
