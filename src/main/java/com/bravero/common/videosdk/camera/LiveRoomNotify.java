/*
 * Callbacks a live room's listeners receive when its lock, visibility, fullscreen state or title
 * changes.
 */
package com.bravero.common.videosdk.camera;

public interface LiveRoomNotify {
    void onLockChanged(boolean isLock);

    void onExitFullScreen(boolean isExitFullScreen);

    void onUserExitFullScreen(String uid, boolean isExitFullScreen);

    void onShowChanged(boolean isShow);

    void onTitleChanged(String title);
}
