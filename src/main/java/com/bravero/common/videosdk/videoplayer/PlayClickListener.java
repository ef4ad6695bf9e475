/*
 * Forwards each click, with its view, to ControlPanel.onPlayClick; ControlPanel attaches one of
 * these listeners to its play/pause button.
 */
package com.bravero.common.videosdk.videoplayer;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    private final ControlPanel panel;

    private PlayClickListener(ControlPanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(ControlPanel panel) {
        return new PlayClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        this.panel.onPlayClick(view);
    }
}
