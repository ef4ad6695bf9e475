/*
 * Stand-in for the LiveCloud SDK's recorder (a native camera pusher that no registry serves). A device stand-in: it
 * pushes nothing anywhere, but walks the states the SDK reports. prepare() asks its scheduler for a stream and answers
 * with scheduleCallback (an sn of its own when the config has none); start() with an input set reports event 1 (register
 * the sn with the app's server) and event 7 (pushing). While pushing and not paused, the upload speed is the input's
 * video plus audio rate. Callbacks arrive on the main thread.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderStateCallBack;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;

public class LiveCloudRecorder {
    private static boolean initialized;
    private static int sessions;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveCloudConfig config;
    private PublishSettings session;
    private RecorderCallBack callBack;
    private RecorderStateCallBack stateCallBack;
    private MediaSettings input;
    private String scheduleUserData;
    private String sn;
    private int sessionId;
    private boolean prepared;
    private boolean pushing;
    private boolean paused;
    private boolean muted;

    private LiveCloudRecorder() {
    }

    /** Loads the SDK once per process. */
    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized LiveCloudRecorder staticCreate(boolean softEncode) {
        if (!initialized) throw new IllegalStateException("LiveCloudRecorder.init() was not called");
        LiveCloudRecorder recorder = new LiveCloudRecorder();
        recorder.sessionId = ++sessions;
        return recorder;
    }

    /** The SDK's scheduling host; the stand-in schedules by itself and calls no host. */
    public void test_setSchedulingUrl(String url) {
    }

    public void setConfig(LiveCloudConfig config) {
        this.config = config;
    }

    public LiveCloudConfig getConfig() {
        return config;
    }

    public void createSession(PublishSettings settings) {
        this.session = settings;
    }

    public void setScheduleUserData(String userData) {
        this.scheduleUserData = userData;
    }

    /** Schedules the stream; the answer (scheduleCallback) comes once a callback is set. */
    public void prepare() {
        if (config == null || session == null) throw new IllegalStateException("setConfig and createSession come before prepare");
        prepared = true;
        sn = config.getSn() != null && !config.getSn().isEmpty() ? config.getSn() : "sn_" + session.getSid();
        handler.post(this::schedule);
    }

    private void schedule() {
        if (prepared && callBack != null) {
            callBack.snCallback(sessionId, sn);
            callBack.scheduleCallback(sessionId, 1, sn, session.getSid(), "rtmp://stand-in/live/" + sn);
        } else if (prepared) {
            handler.post(this::schedule);
        }
    }

    public void setCallBack(RecorderCallBack callBack) {
        this.callBack = callBack;
    }

    public void setRecorderStateCallBack(RecorderStateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    /** mode 2 takes frames from a texture encoder (videoInput), mode 0 from the camera itself. */
    public void setInput(Context context, int mode, Camera camera, MediaSettings settings) {
        if (mode == 0 && camera == null) throw new IllegalArgumentException("input mode 0 needs a camera");
        this.input = settings;
    }

    public void start() {
        if (!prepared || input == null) {
            report(-1, 0);
            return;
        }
        pushing = true;
        paused = false;
        report(1, 0);
        report(7, 0);
        if (stateCallBack != null) stateCallBack.recorderState(sessionId, 0, input.getAvgBitrate());
    }

    private void report(int event, int param) {
        RecorderCallBack target = callBack;
        if (target != null) handler.post(() -> target.recorderState(sessionId, event, param, scheduleUserData));
    }

    public void stop(int reason) {
        pushing = false;
        prepared = false;
    }

    public void release() {
        stop(0);
        callBack = null;
        stateCallBack = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void pauseRecorder() {
        paused = true;
    }

    public void resumeRecorder() {
        paused = false;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    /** Encoded frames from a texture encoder (input mode 2). */
    public void videoInput(byte[] data, int size, long timeStamp) {
    }

    /** Kilobytes per second now being pushed: the input's video rate, plus audio unless muted; 0 when not pushing. */
    public long getUploadSpeed(int stream) {
        if (!pushing || paused || input == null) return 0;
        return (input.getAvgBitrate() + (muted ? 0 : input.getTargetBitrate())) / 8 / 1024;
    }

    public void setWaterMarkState(boolean on) {
    }

    public void addWaterMark(Bitmap bitmap, int x, int y, int index) {
    }

    public void setCloudPreviewCallback(Camera.PreviewCallback callback) {
    }
}
