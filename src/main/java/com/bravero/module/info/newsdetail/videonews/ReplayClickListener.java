/*
 * Click handler for the completion panel's replay button; forwards to the layout's onReplayClick,
 * which starts the same video again with the stored id, type and preview flag.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
    private final NewsVideoPlayerLayout layout;

    private ReplayClickListener(final NewsVideoPlayerLayout layout) {
        super();
        this.layout = layout;
    }

    public static View.OnClickListener create(final NewsVideoPlayerLayout layout) {
        return new ReplayClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.onReplayClick(view);
    }
}
