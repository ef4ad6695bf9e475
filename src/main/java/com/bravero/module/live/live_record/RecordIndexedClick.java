/*
 * Click listener that carries a fixed position and reports it, with the clicked view, to the
 * activity's onRecommendTopicClick.
 */
package com.bravero.module.live.live_record;

import android.view.View;

final class RecordIndexedClick implements View.OnClickListener {
    private final LiveRecordActivity activity;
    /**
     * The position is fixed when create is called, so each item needs its own listener; for
     * example, create(activity, 2) always reports 2.
     */
    private final int position;

    private RecordIndexedClick(LiveRecordActivity liveRecordActivity, int i) {
        this.activity = liveRecordActivity;
        this.position = i;
    }

    public static View.OnClickListener create(LiveRecordActivity liveRecordActivity, int i) {
        return new RecordIndexedClick(liveRecordActivity, i);
    }

    @Override
    public void onClick(View view) {
        this.activity.onRecommendTopicClick(this.position, view);
    }
}
