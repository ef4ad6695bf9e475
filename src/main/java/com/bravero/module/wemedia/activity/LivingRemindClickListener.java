/*
 * A click listener tied to one living-remind result; each click passes that stored result and the
 * clicked view to the activity's live-remind handler.
 */
package com.bravero.module.wemedia.activity;

import android.view.View;

import com.bravero.module.wemedia.model.LivingRemindResult;

final class LivingRemindClickListener implements View.OnClickListener {
    private final WeMediaChannelActivity activity;
    /**
     * Fixed at creation, so a listener always reports the result it was built with; a different
     * result needs a new listener from create.
     */
    private final LivingRemindResult result;

    private LivingRemindClickListener(WeMediaChannelActivity activity,
                                      LivingRemindResult result) {
        this.activity = activity;
        this.result = result;
    }

    public static View.OnClickListener create(WeMediaChannelActivity activity,
                                              LivingRemindResult result) {
        return new LivingRemindClickListener(activity, result);
    }

    @Override
    public void onClick(View view) {
        activity.onLiveRemindClick(result, view);
    }
}
