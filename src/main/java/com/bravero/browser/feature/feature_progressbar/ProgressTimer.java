/*
 * Shared 50 ms tick source for progress bars. Bars register while loading. The first registration
 * starts a Handler loop that calls advanceProgress on every registered bar each tick, and removing
 * the last bar pauses the loop. The copy-on-write list lets bars be added or removed while a tick
 * is iterating.
 */
package com.bravero.browser.feature.feature_progressbar;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProgressTimer {

    /**
     * Created lazily with double-checked locking; volatile makes other threads see a fully built
     * instance. The lock is TimerHandler.class.
     */
    private static volatile ProgressTimer instance;
    private final List<WebViewProgress> views = new CopyOnWriteArrayList<WebViewProgress>();
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * ticks run on that thread.
     */
    private TimerHandler handler = new TimerHandler(this);

    public static ProgressTimer getInstance() {
        if (instance == null) {
            synchronized (TimerHandler.class) {
                if (instance == null) {
                    instance = new ProgressTimer();
                }
            }
        }
        return instance;
    }

    private ProgressTimer() {
    }

    public void register(WebViewProgress progressBar) {
        // Duplicate registrations are ignored, and only the change from zero bars to one starts
        // the loop, so re-registering queues no extra tick messages.
        if (!views.contains(progressBar)) {
            views.add(progressBar);
            if (views.size() == 1)
                handler.start();
        }
    }

    public void unregister(WebViewProgress progressBar) {
        int i = views.indexOf(progressBar);
        if (i >= 0)
            views.remove(i);

        // Pausing only sets a flag. The pending message is still delivered, does nothing, and is
        // not reposted, which ends the loop.
        if (views.size() == 0) {
            handler.pause();
        }
    }

    public void tickAll() {
        for (WebViewProgress view : views) {
            view.advanceProgress();
        }
    }

    /**
     * 每50毫秒驱动一次所有已注册进度条的刷新
     */
    private static class TimerHandler extends Handler {
        private boolean paused;
        private WeakReference<ProgressTimer> timerRef;

        public TimerHandler(ProgressTimer progressBarTimer) {
            timerRef = new WeakReference<ProgressTimer>(progressBarTimer);
        }

        public void start() {
            paused = false;
            sendEmptyMessage(42);
        }

        public void pause() {
            paused = true;
        }

        @Override
        public void handleMessage(Message msg) {
            if (!paused && timerRef != null && timerRef.get() != null && msg.what == 42) {
                ProgressTimer progressBarTimer = timerRef.get();
                progressBarTimer.tickAll();
                // Each handled message reposts itself 50 ms later, so the loop runs until it is
                // paused or the timer is collected.
                sendMessageDelayed(obtainMessage(42), 50);
            }
        }
    }
}
