/*
 * Single shared click listener with no state; each click passes the view to the static
 * LiveRoomActivity.handleNoOpClick, so it holds no activity reference at all.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class ViewClickNoOpListener implements View.OnClickListener {
    private static final ViewClickNoOpListener INSTANCE = new ViewClickNoOpListener();

    private ViewClickNoOpListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        LiveRoomActivity.handleNoOpClick(view);
    }
}
