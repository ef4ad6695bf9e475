/*
 * Click handler for the centered play button; forwards the click to the layout's onPlayClick,
 * which restarts the shared player with the stored video and binds the view.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    private final NewsVideoPlayerLayout layout;

    private PlayClickListener(final NewsVideoPlayerLayout layout) {
        super();
        this.layout = layout;
    }

    public static View.OnClickListener create(final NewsVideoPlayerLayout layout) {
        return new PlayClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.onPlayClick(view);
    }
}
