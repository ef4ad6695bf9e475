/*
 * Listener for the player's close button that forwards each click to onCloseClick, which mutes
 * this activity's playback and then finishes.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class PlayerCloseClickListener implements View.OnClickListener {

    private final LivePlayerActivity activity;

    private PlayerCloseClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in initContent.
     */
    public static View.OnClickListener create(LivePlayerActivity activity) {
        return new PlayerCloseClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClick(v);
    }
}
