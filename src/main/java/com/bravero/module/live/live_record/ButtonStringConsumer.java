package com.bravero.module.live.live_record;

import android.widget.Button;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures a Button and a String when created. Each emitted ModelBase is handed to
 * lambda$getTitlePopWindowView$10 with both of them and the activity.
 */
final class ButtonStringConsumer implements e.c.c_2 {
    private final LiveRecordActivity activity;
    private final Button button;
    private final String text;

    private ButtonStringConsumer(LiveRecordActivity liveRecordActivity, Button button, String str) {
        this.activity = liveRecordActivity;
        this.button = button;
        this.text = str;
    }

    public static e.c.c_2 lambdaFactory$(LiveRecordActivity liveRecordActivity, Button button, String str) {
        return new ButtonStringConsumer(liveRecordActivity, button, str);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$getTitlePopWindowView$10(this.activity, this.button, this.text, (ModelBase) obj);
    }
}
