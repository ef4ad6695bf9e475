/*
 * Rx item callback that captures the activity and a String, then passes that string, with each
 * emitted LiveInfoNew, to onLiveInfoLoaded.
 */
package com.bravero.module.live.live_record;

import com.bravero.module.live.model.LiveInfoNew;

final class LiveInfoConsumer implements rx.functions.Action1 {
    private final LiveRecordActivity activity;
    /**
     * Fixed at creation, so every emission reuses the same text.
     */
    private final String text;

    private LiveInfoConsumer(LiveRecordActivity liveRecordActivity, String str) {
        this.activity = liveRecordActivity;
        this.text = str;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity liveRecordActivity, String str) {
        return new LiveInfoConsumer(liveRecordActivity, str);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The text goes first, then the item, and a non-LiveInfoNew item fails the cast.
        this.activity.onLiveInfoLoaded(this.text, (LiveInfoNew) obj);
    }
}
