/*
 * Forwards each click, with its view, to ControlPanel.onFullScreenClick; ControlPanel attaches one
 * of these listeners to its full-screen button in setPanelView.
 */
package com.bravero.common.videosdk.videoplayer;

import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {
    private final ControlPanel panel;

    private FullScreenClickListener(ControlPanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(ControlPanel panel) {
        return new FullScreenClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        this.panel.onFullScreenClick(view);
    }
}
