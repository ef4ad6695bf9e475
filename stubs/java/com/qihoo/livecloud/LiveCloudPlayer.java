/*
 * Stand-in for the LiveCloud SDK's player (a native stream player that no registry serves). A device stand-in: it
 * decodes nothing, but plays a clock through the states the SDK reports. Mode 1 plays a live stream (by sn or url; no
 * duration, no end); mode 2 plays a recording, whose length is the end of the url's media fragment ("#t=start,end" in
 * seconds, W3C Media Fragments) or 60 s without one. prepareAsync reports the size and onPrepared; start reports 104
 * (first frame), then progress every second and, for a recording, onCompletion at its end; a seek reports its end and
 * a full buffer (100); release reports 107.
 * Callbacks arrive on the main thread.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.view.GLTextureView;

public class LiveCloudPlayer {
    static final int DEFAULT_LENGTH_MS = 60_000;
    private static final int TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLiveCloudCallback callback;
    private String source;
    private int mode;
    private int duration;
    private int position;
    private boolean initialized;
    private boolean playing;
    private boolean started;
    private boolean muted;
    private final Runnable tick = this::tick;

    public LiveCloudPlayer(Context context) {
    }

    /** The SDK's scheduling host for sn streams; the stand-in schedules by itself and calls no host. */
    public void test_setSchedulingUrl(String url) {
    }

    public void setPlayDelayTime(int seconds) {
    }

    public void setConfig(LiveCloudConfig config) {
    }

    public void setDataSource(String source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    public void setOnLiveCloudCallback(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public void setDisplay(GLTextureView view) {
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public boolean isMute() {
        return muted;
    }

    public void prepareAsync() {
        final String source = this.source;
        handler.post(() -> {
            if (source == null || source.isEmpty()) {
                if (callback != null) callback.onError(1, 1);
                return;
            }
            duration = mode == 1 ? 0 : lengthOf(source);
            position = 0;
            initialized = true;
            if (callback != null) {
                callback.onSizeChanged(1280, 720);
                callback.onPrepared();
            }
        });
    }

    private static int lengthOf(String source) {
        String fragment = Uri.parse(source).getFragment();
        if (fragment != null && fragment.startsWith("t=")) {
            String[] range = fragment.substring(2).split(",");
            try {
                return (int) (Double.parseDouble(range[range.length - 1]) * 1000);
            } catch (NumberFormatException e) {
                return DEFAULT_LENGTH_MS;
            }
        }
        return DEFAULT_LENGTH_MS;
    }

    /** Starts, or resumes after pause; a position above 0 is sought first. */
    public void start(int msec) {
        if (!initialized) return;
        if (msec > 0) position = duration > 0 ? Math.min(msec, duration) : msec;
        playing = true;
        if (!started) {
            started = true;
            report(() -> callback.onInfo(104, 0));
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        if (!playing) return;
        position += TICK_MS;
        if (duration > 0 && position >= duration) {
            position = duration;
            playing = false;
            if (callback != null) {
                callback.onProgressChange(duration, position);
                callback.onCompletion();
            }
            return;
        }
        if (callback != null) callback.onProgressChange(duration, position);
        handler.postDelayed(tick, TICK_MS);
    }

    private void report(Runnable event) {
        handler.post(() -> {
            if (callback != null) event.run();
        });
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop(int reason) {
        pause();
        started = false;
    }

    public void release() {
        stop(0);
        initialized = false;
        OnLiveCloudCallback last = callback;
        handler.post(() -> {
            if (last != null) last.onInfo(107, 0);
        });
    }

    public void seekTo(int msec) {
        if (!initialized) return;
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        report(() -> {
            callback.onSeekComplete();
            callback.onBufferingUpdate(100, 100);
        });
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPlaying() {
        return playing;
    }
}
