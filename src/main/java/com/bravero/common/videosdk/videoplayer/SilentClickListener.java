/*
 * Forwards each click, with its view, to ControlPanel.onSilentClick; ControlPanel attaches one of
 * these listeners to its mute button.
 */
package com.bravero.common.videosdk.videoplayer;

import android.view.View;

final class SilentClickListener implements View.OnClickListener {
    private final ControlPanel panel;

    private SilentClickListener(ControlPanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(ControlPanel panel) {
        return new SilentClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        this.panel.onSilentClick(view);
    }
}
