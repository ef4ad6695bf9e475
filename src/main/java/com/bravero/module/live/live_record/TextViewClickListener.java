/*
 * Click listener that captures the activity, a TextView and a second View, then hands all three,
 * plus the clicked view, to the static lambda$getTitlePopWindowView$7.
 */
package com.bravero.module.live.live_record;

import android.view.View;
import android.widget.TextView;

final class TextViewClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;
    private final TextView textView;
    /**
     * Kept apart from the clicked view that onClick receives, and both reach the handler.
     */
    private final View otherView;

    private TextViewClickListener(LiveRecordActivity liveRecordActivity, TextView textView, View view) {
        this.activity = liveRecordActivity;
        this.textView = textView;
        this.otherView = view;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity, TextView textView, View view) {
        return new TextViewClickListener(liveRecordActivity, textView, view);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The argument order is activity, captured TextView, captured View, then the clicked view.
        LiveRecordActivity.lambda$getTitlePopWindowView$7(this.activity, this.textView, this.otherView, view);
    }
}
