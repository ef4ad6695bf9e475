/*
 * A stateless function that maps a List to the result of LiveVideoPlayer.isPlayingNow; because it
 * holds no state, one shared instance serves every caller.
 */
package com.bravero.common.videosdk.videoplayer;

import java.util.List;

final class PlayerListMapper implements rx.functions.Func1 {
    private static final PlayerListMapper instance = new PlayerListMapper();

    private PlayerListMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object list) {
        return LiveVideoPlayer.isPlayingNow((List) list);
    }
}
