/*
 * Focus listener that forwards each focus change, with the button captured at creation, to the
 * static LiveRecordActivity.onDescFocusChanged.
 */
package com.bravero.module.live.live_record;

import android.view.View;
import android.widget.Button;

final class RecordButtonFocusListener implements View.OnFocusChangeListener {
    private final Button button;

    private RecordButtonFocusListener(Button button) {
        this.button = button;
    }

    public static View.OnFocusChangeListener create(Button button) {
        return new RecordButtonFocusListener(button);
    }

    /**
     * As Android reports it, z is true when the view gained focus and false when it lost it.
     */
    @Override
    public void onFocusChange(View view, boolean z) {
        LiveRecordActivity.onDescFocusChanged(this.button, view, z);
    }
}
