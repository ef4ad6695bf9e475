package com.bravero.widget.toptoast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows one top toast at a time: a toast asked for while another shows waits as the next one
 * (a newer request replaces a waiting one), and each shown toast is dismissed when its duration
 * has passed. Durations are milliseconds; -1 is short (1.5 s), 0 long (2.75 s), -2 until dismissed.
 */
final class ToastManager {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /**
     * The toast's side: the manager asks it to show or to dismiss itself (event 2: timed out).
     */
    interface ToastManagerListener {
        void show();

        void dismiss(int event);
    }

    private static final int MSG_TIMEOUT = 0;
    private static final ToastManager instance = new ToastManager();

    private final Object lock = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_TIMEOUT) {
                handleTimeout((Record) message.obj);
                return true;
            }
            return false;
        }
    });

    private Record current;
    private Record next;

    private static class Record {
        final ToastManagerListener listener;
        int duration;

        Record(int duration, ToastManagerListener listener) {
            this.duration = duration;
            this.listener = listener;
        }
    }

    static ToastManager getInstance() {
        return instance;
    }

    public void show(int duration, ToastManagerListener listener) {
        synchronized (lock) {
            if (isCurrent(listener)) {
                current.duration = duration;
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            }
            if (isNext(listener)) {
                next.duration = duration;
            } else {
                next = new Record(duration, listener);
            }
            if (current != null) {
                // The one showing goes first; the next shows once it is dismissed.
                current.listener.dismiss(4);
            } else {
                showNext();
            }
        }
    }

    public void dismiss(ToastManagerListener listener, int event) {
        synchronized (lock) {
            if (isCurrent(listener)) {
                handler.removeCallbacksAndMessages(current);
                current.listener.dismiss(event);
            } else if (isNext(listener)) {
                next = null;
            }
        }
    }

    /**
     * The toast has gone; the next one, if any, shows now.
     */
    public void onDismissed(ToastManagerListener listener) {
        synchronized (lock) {
            if (isCurrent(listener)) {
                current = null;
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * The toast finished sliding in; its time starts now.
     */
    public void onShown(ToastManagerListener listener) {
        synchronized (lock) {
            if (isCurrent(listener)) {
                scheduleTimeout(current);
            }
        }
    }

    public boolean isCurrentOrNext(ToastManagerListener listener) {
        synchronized (lock) {
            return isCurrent(listener) || isNext(listener);
        }
    }

    private void showNext() {
        if (next != null) {
            current = next;
            next = null;
            current.listener.show();
        }
    }

    private boolean isCurrent(ToastManagerListener listener) {
        return current != null && current.listener == listener;
    }

    private boolean isNext(ToastManagerListener listener) {
        return next != null && next.listener == listener;
    }

    private void scheduleTimeout(Record record) {
        if (record.duration == LENGTH_INDEFINITE) {
            return;
        }
        long delay = record.duration > 0 ? record.duration : record.duration == LENGTH_SHORT ? 1500L : 2750L;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), delay);
    }

    private void handleTimeout(Record record) {
        synchronized (lock) {
            if (current == record || next == record) {
                record.listener.dismiss(2);
            }
        }
    }
}
