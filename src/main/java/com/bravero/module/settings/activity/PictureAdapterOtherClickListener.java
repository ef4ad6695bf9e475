/*
 * A click listener bound to one item of a FeedbackActivity.PictureAdapter: it keeps the adapter
 * and the position it was created for, and passes both, plus the clicked view, to onItemClicked.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class PictureAdapterOtherClickListener implements View.OnClickListener {
    private final FeedbackActivity.PictureAdapter adapter;
    private final int position;

    private PictureAdapterOtherClickListener(
            FeedbackActivity.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(
        FeedbackActivity.PictureAdapter adapter, int position) {
        return new PictureAdapterOtherClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClicked(position, view);
    }
}
