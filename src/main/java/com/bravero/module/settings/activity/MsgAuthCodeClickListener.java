package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its MsgAuthCodeActivity and passes each click to MsgAuthCodeActivity.onNavigationClick along
 * with the clicked view.
 */
final class MsgAuthCodeClickListener implements View.OnClickListener {
    private final MsgAuthCodeActivity activity;

    private MsgAuthCodeClickListener(MsgAuthCodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MsgAuthCodeActivity activity) {
        return new MsgAuthCodeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
