/*
 * Click listener that captures the activity and one Button when it is created, then passes both,
 * with the clicked view, to the static lambda$getTitlePopWindowView$8 on LiveRecordActivity.
 */
package com.bravero.module.live.live_record;

import android.view.View;
import android.widget.Button;

final class ButtonClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;
    /**
     * The captured button and the clicked view reach the handler as two separate arguments.
     */
    private final Button button;

    private ButtonClickListener(LiveRecordActivity liveRecordActivity, Button button) {
        this.activity = liveRecordActivity;
        this.button = button;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity, Button button) {
        return new ButtonClickListener(liveRecordActivity, button);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        LiveRecordActivity.lambda$getTitlePopWindowView$8(this.activity, this.button, view);
    }
}
