/*
 * Click listener that holds the activity and forwards each click, with its view, to the static
 * lambda$getTitlePopWindowView$14.
 */
package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Unlike PortraitClickListener, this routes clicks to lambda$getTitlePopWindowView$14 rather than
 * to an initListener handler.
 */
final class TitlePopViewClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private TitlePopViewClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new TitlePopViewClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The target is static, so the captured activity is passed to it as an explicit argument.
        LiveRecordActivity.lambda$getTitlePopWindowView$14(this.activity, view);
    }
}
