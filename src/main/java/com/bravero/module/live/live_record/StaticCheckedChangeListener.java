/*
 * Stateless checked-state listener that passes each toggled button and its new state to the static
 * onOptionCheckedChanged.
 */
package com.bravero.module.live.live_record;

import android.widget.CompoundButton;

final class StaticCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * No activity is held, so this one instance is returned to every caller and can be set on many
     * buttons.
     */
    private static final StaticCheckedChangeListener instance = new StaticCheckedChangeListener();

    private StaticCheckedChangeListener() {
    }

    public static CompoundButton.OnCheckedChangeListener lambdaFactory$() {
        return instance;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The handler gets only the framework's button and boolean, with no captured state.
        LiveRecordActivity.onOptionCheckedChanged(compoundButton, isChecked);
    }
}
