/*
 * Each instance captures one stream entry from createResolutionMenu's loop, so clicking a row
 * reports that row's stream, with the clicked view, to ControlPanel.onResolutionSelected.
 */
package com.bravero.common.videosdk.videoplayer;

import android.view.View;

import common.utils.model.LiveChannelStreams;

final class ResolutionClickListener implements View.OnClickListener {
    private final ControlPanel panel;
    /**
     * Fixed per row for the listener's lifetime; a rebuilt menu creates fresh listeners.
     */
    private final LiveChannelStreams.VideoStreamEntity streamEntity;

    private ResolutionClickListener(ControlPanel panel, LiveChannelStreams.VideoStreamEntity streamEntity) {
        this.panel = panel;
        this.streamEntity = streamEntity;
    }

    public static View.OnClickListener create(ControlPanel panel, LiveChannelStreams.VideoStreamEntity streamEntity) {
        return new ResolutionClickListener(panel, streamEntity);
    }

    @Override
    public void onClick(View view) {
        this.panel.onResolutionSelected(this.streamEntity, view);
    }
}
