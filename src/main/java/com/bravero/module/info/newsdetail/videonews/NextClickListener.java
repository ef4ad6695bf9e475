/*
 * Click handler for the completion panel's next button; forwards the click to the layout's
 * onNextClick, which posts the next news item on the event bus.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    private final NewsVideoPlayerLayout layout;

    private NextClickListener(final NewsVideoPlayerLayout layout) {
        super();
        this.layout = layout;
    }

    public static View.OnClickListener create(final NewsVideoPlayerLayout layout) {
        return new NextClickListener(layout);
    }

    @Override
    public void onClick(final View view) {
        layout.onNextClick(view);
    }
}
