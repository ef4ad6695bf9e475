/*
 * Shared singleton with no activity reference. Each click passes the clicked view to the static
 * LiveRoomActivity.openChannelFromCover.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class LiveRoomStaticClickListener implements View.OnClickListener {
    private static final LiveRoomStaticClickListener INSTANCE = new LiveRoomStaticClickListener();

    private LiveRoomStaticClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        LiveRoomActivity.openChannelFromCover(v);
    }
}
