/*
 * Stand-in for the LiveCloud SDK: the recorder's bitrate advice to a video encoder (bps is the rate to use now).
 */
package com.qihoo.livecloud.recorder.callback;

public interface RecorderStateCallBack {
    void recorderState(int sessionId, int stream, int bps);
}
