/*
 * Click handler the fragment passes to the mini player when attaching it; a click calls the
 * fragment's scrollToTop, which shows the content page when a controller exists.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private final NewsVideoFragment fragment;

    private ReloadClickListener(final NewsVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final NewsVideoFragment fragment) {
        return new ReloadClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.scrollToTop(view);
    }
}
