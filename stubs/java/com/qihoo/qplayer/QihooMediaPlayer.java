/*
 * Stand-in for the 360 QPlayer video SDK: the player device. It decodes nothing: a source is
 * "prepared" shortly after it is set and then plays on a clock (DURATION_MS long), reporting its
 * position every PROGRESS_MS, buffering at 100 %, seeks and completion, on the main thread. A
 * source that is not http(s) or file fails with an error (what, extra) = (1, -1004).
 */
package com.qihoo.qplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class QihooMediaPlayer {
    public static final int DURATION_MS = 30000;
    public static final int PROGRESS_MS = 500;
    private static final int PREPARE_MS = 200;

    public interface OnPreparedListener {
        void onPrepared(QihooMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(QihooMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(QihooMediaPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(QihooMediaPlayer mp);
    }

    public interface OnPositionChangeListener {
        void onPlayPositionChanged(QihooMediaPlayer mp, int position);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(QihooMediaPlayer mp, int percent);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnSeekCompleteListener onSeekComplete;
    private OnPositionChangeListener onPosition;
    private OnBufferingUpdateListener onBuffering;
    private String source;
    private boolean prepared;
    private boolean playing;
    private int position;
    private long startedAt;
    private int startedFrom;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int now = getCurrentPosition();
            if (now >= DURATION_MS) {
                position = DURATION_MS;
                playing = false;
                if (onCompletion != null) {
                    onCompletion.onCompletion(QihooMediaPlayer.this);
                }
                return;
            }
            if (onPosition != null) {
                onPosition.onPlayPositionChanged(QihooMediaPlayer.this, now);
            }
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        onPosition = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBuffering = listener;
    }

    public void setDataSource(String url) {
        reset();
        source = url;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                if (!source.startsWith("http://") && !source.startsWith("https://") && !source.startsWith("file:")) {
                    if (onError != null) {
                        onError.onError(QihooMediaPlayer.this, 1, -1004);
                    }
                    return;
                }
                prepared = true;
                if (onBuffering != null) {
                    onBuffering.onBufferingUpdate(QihooMediaPlayer.this, 100);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(QihooMediaPlayer.this);
                }
            }
        }, PREPARE_MS);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= DURATION_MS) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        startedFrom = position;
        handler.postDelayed(tick, PROGRESS_MS);
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void release() {
        reset();
        source = null;
    }

    private void reset() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        position = 0;
    }

    public void seekTo(int millis) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(DURATION_MS, millis));
        if (wasPlaying) {
            start();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(QihooMediaPlayer.this);
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(DURATION_MS, startedFrom + SystemClock.uptimeMillis() - startedAt);
    }

    public int getDuration() {
        return prepared || position > 0 ? DURATION_MS : 0;
    }
}
