/*
 * Runs posted runnables in order on one lazily started handler thread, and posts others to the
 * main looper. execute starts a new thread when none exists or the previous one ended after quit.
 */
package com.bravero.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class BackgroundExecutor {

    private HandlerThread thread;
    private Looper looper;
    private Handler handler;

    private void startThread() {
        thread = new HandlerThread("TaskExecutor");
        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is never
        // built on a null looper.
        looper = thread.getLooper();
        handler = new Handler(looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false lets the handler fall back to its default dispatch; posted
                // runnables run as message callbacks regardless.
                return false;
            }
        });
    }

    public void execute(Runnable task) {
        if(thread == null || !thread.isAlive()) {
            startThread();
            handler.post(task);
        } else {
            handler.post(task);
        }
    }

    public void postToMain(Runnable task) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(task);
    }

    /**
     * Quitting discards pending messages and ends the thread, so the next execute starts a new
     * one.
     */
    public void quit() {
        if (looper != null) {
            looper.quit();
        }
    }
}
