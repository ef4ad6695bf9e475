/*
 * Forwards clicks to ControlPanel.onPopupClick; ControlPanel sets this listener on the resolution
 * popup's root layout, so taps on the backdrop close the menu.
 */
package com.bravero.common.videosdk.videoplayer;

import android.view.View;

final class PopMenuClickListener implements View.OnClickListener {
    private final ControlPanel panel;

    private PopMenuClickListener(ControlPanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(ControlPanel panel) {
        return new PopMenuClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        this.panel.onPopupClick(view);
    }
}
