/*
 * Stand-in for the LiveCloud SDK: what a recorder reports. recorderState events: 7 started pushing; 0 and 1 ask the
 * app to register the stream's sn; 2, 3, 5, 6, -200, -1 to -8, -999 and 1000 are failures.
 */
package com.qihoo.livecloud.recorder.callback;

import java.nio.ByteBuffer;

public interface RecorderCallBack {
    void snCallback(int sessionId, String sn);

    void scheduleCallback(int sessionId, int proto, String sn, String key, String rtmpAddr);

    void onEncodedMessage(int sessionId, int type, ByteBuffer buffer, int size, long timeStamp);

    void recorderState(int sessionId, int event, int param, String context);
}
