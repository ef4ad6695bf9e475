package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to onAntiShakeClick. The listener keeps the activity reachable while any
 * view holds it.
 */
final class AntiShakeClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private AntiShakeClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new AntiShakeClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onAntiShakeClick(view);
    }
}
