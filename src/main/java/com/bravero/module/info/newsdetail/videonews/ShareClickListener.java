/*
 * Stateless click handler for the share button, shared as one instance; each click calls the
 * layout's static onShareClick, which posts a share-video event.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private static final ShareClickListener INSTANCE = new ShareClickListener();

    private ShareClickListener() {
        super();
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final View view) {
        NewsVideoPlayerLayout.onShareClick(view);
    }
}
