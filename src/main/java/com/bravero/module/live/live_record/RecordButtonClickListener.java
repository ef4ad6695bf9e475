/*
 * Click listener that hands the button captured at creation, together with the clicked view, to
 * the static LiveRecordActivity.saveLiveDesc.
 */
package com.bravero.module.live.live_record;

import android.view.View;
import android.widget.Button;

final class RecordButtonClickListener implements View.OnClickListener {
    private final Button button;

    private RecordButtonClickListener(Button button) {
        this.button = button;
    }

    /**
     * Each call builds a new listener bound to the given button.
     */
    public static View.OnClickListener create(Button button) {
        return new RecordButtonClickListener(button);
    }

    @Override
    public void onClick(View view) {
        LiveRecordActivity.saveLiveDesc(this.button, view);
    }
}
