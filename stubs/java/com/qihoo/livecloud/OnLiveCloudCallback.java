/*
 * Stand-in for the LiveCloud SDK (a native player and recorder that no registry serves): the player's callbacks.
 * Info codes: 104 first frame rendered, 105 buffer size, 107 player released. Error extras 1011-1014 and 1030 are
 * network hiccups the app rechecks before it reports them.
 */
package com.qihoo.livecloud;

import java.nio.ByteBuffer;

public interface OnLiveCloudCallback {
    void onPrepared();

    void onBufferingUpdate(int percent, int mills);

    /** total and progress in milliseconds; total is 0 for a live stream. */
    void onProgressChange(int total, int progress);

    void onSeekComplete();

    void onCompletion();

    void onSizeChanged(int width, int height);

    void onInfo(int what, long extra);

    void onError(int what, long extra);

    void onDvRenderCb(int what, long arg1, long arg2);

    void onCapMsg(int what, int width, int height, int format, ByteBuffer data, long timestamp);

    void onUserDefineData(byte[] data);
}
