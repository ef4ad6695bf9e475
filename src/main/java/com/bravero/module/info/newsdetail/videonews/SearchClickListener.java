/*
 * Click handler for the related-videos search link. It keeps the text given at creation and passes
 * it to openSearch, which searches for that text, or opens the bare search page when it is empty.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final NewsVideoFragment fragment;
    private final String tag;

    private SearchClickListener(final NewsVideoFragment fragment, final String tag) {
        super();
        this.fragment = fragment;
        this.tag = tag;
    }

    public static View.OnClickListener create(final NewsVideoFragment fragment, final String tag) {
        return new SearchClickListener(fragment, tag);
    }

    @Override
    public void onClick(final View view) {
        fragment.openSearch(tag, view);
    }
}
