/*
 * Rx item callback that holds the activity, a Button and a String fixed at creation. Each emitted
 * item is cast to ModelBase and passed with those three to the static
 * lambda$getTitlePopWindowView$10.
 */
package com.bravero.module.live.live_record;

import android.widget.Button;

import common.utils.model.ModelBase;

final class ButtonStringConsumer implements rx.functions.Action1 {
    private final LiveRecordActivity activity;
    private final Button button;
    /**
     * The same text goes with every emission, because the field never changes.
     */
    private final String text;

    private ButtonStringConsumer(LiveRecordActivity liveRecordActivity, Button button, String str) {
        this.activity = liveRecordActivity;
        this.button = button;
        this.text = str;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity liveRecordActivity, Button button, String str) {
        return new ButtonStringConsumer(liveRecordActivity, button, str);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Any item that is not a ModelBase throws ClassCastException at this cast.
        LiveRecordActivity.lambda$getTitlePopWindowView$10(this.activity, this.button, this.text, (ModelBase) obj);
    }
}
