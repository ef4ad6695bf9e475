/*
 * Base for a transfer of one url and file path; subclasses do the work in start and stop. Status
 * is held atomically. updateStatus accepts SUCCESSFUL or FAILED only while active, CANCELED only
 * while CANCELLING, and TRANSMITTING only from WAITING. Each accepted change is posted to the main
 * thread, where the listeners receive it. The queue stores its Rx subscription in transmission, so
 * cancelTransmission can unsubscribe it before the task starts.
 */
package com.bravero.transmit;

import android.text.TextUtils;

import okhttp3.Interceptor;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public abstract class TransmitTask {

    protected String url;
    protected String filePath;
    /**
     * Atomic so cancelTransmission can move WAITING to CANCELED with compareAndSet while other
     * threads update status.
     */
    private AtomicReference<TransmitStatus> status = new AtomicReference<>();
    protected AtomicLong contentLength = new AtomicLong(0);
    protected AtomicLong transmittedBytes = new AtomicLong(0);
    private TransmitQueue transmitQueue;

    /**
     * Copy-on-write lists allow adding entries while notifications iterate on the main thread.
     */
    protected List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * addInterceptor fills only this list, skipping null and already-present entries.
     */
    protected List<Interceptor> requestInterceptors = new CopyOnWriteArrayList<>();
    protected List<Interceptor> responseInterceptors = new CopyOnWriteArrayList<>();

    protected Subscription transmission = null;

    protected abstract void start();
    protected abstract void stop();

    protected TransmitTask(String url, String filePath, StatusListener transmissionListener) {
        this.url = url;
        this.filePath = filePath;
        this.status.set(TransmitStatus.WAITING);
        this.addListener(transmissionListener);
    }

    protected void setTransmitQueue(TransmitQueue transmitQueue) {
        this.transmitQueue = transmitQueue;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Statuses other than these three, such as WAITING and CANCELLING, are always stored and
     * posted. Example: FAILED arriving while CANCELLING is dropped, because CANCELLING is not
     * active.
     */
    protected void updateStatus(TransmitStatus status) {
        if((status == TransmitStatus.SUCCESSFUL || status == TransmitStatus.FAILED)
                && !getStatus().isActive()) {
            return;
        }
        if(status == TransmitStatus.CANCELED && !getStatus().isCancelling()) {
            return;
        }
        if(status == TransmitStatus.TRANSMITTING && getStatus() != TransmitStatus.WAITING) {
            return;
        }
        this.status.set(status);
        postStatus(status);
    }

    public TransmitStatus getStatus() {
        return this.status.get();
    }

    public long getTransmittedBytes() {
        return transmittedBytes.get();
    }

    protected void setContentLength(long size) {
        this.contentLength.set(size);
    }

    protected void setTransmittedBytes(long bytes) {
        this.transmittedBytes.set(bytes);
    }

    /**
     * The unsubscribe stops the Rx chain if start has not yet run. Only a WAITING task is marked
     * CANCELED here; other statuses are left unchanged.
     */
    protected void cancelTransmission() {
        if(transmission != null) {
            if(!transmission.isUnsubscribed()) {
                transmission.unsubscribe();
            }
        }

        // compareAndSet keeps a concurrent status change from being overwritten, and posts
        // CANCELED only once.
        if(status.compareAndSet(TransmitStatus.WAITING, TransmitStatus.CANCELED)) {
            postStatus(TransmitStatus.CANCELED);
        }
    }

    public void addInterceptor(Interceptor transmissionInterceptor) {
        if (transmissionInterceptor != null && !this.requestInterceptors.contains(transmissionInterceptor)) {
            requestInterceptors.add(transmissionInterceptor);
        }
    }

    public void addListener(StatusListener transmissionListener) {
        if (transmissionListener != null && !this.listeners.contains(transmissionListener)) {
            listeners.add(transmissionListener);
        }
    }

    /**
     * Each call schedules on a new main-thread worker, so listeners get the status captured at
     * post time, asynchronously.
     */
    protected void postStatus(TransmitStatus status) {
        AndroidSchedulers.mainThread().createWorker().schedule(StatusNotifier.create(this, status));
    }

    void notifyListeners(TransmitStatus status) {
        // Listeners run in insertion order from a snapshot, so listeners added during a callback
        // wait for the next status.
        List<StatusListener> tempListenerList = new ArrayList<>(listeners);
        for (StatusListener listener : tempListenerList) {
            listener.onStatusChanged(status, this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }

        TransmitTask that = (TransmitTask) o;
        // Requires this to be an instance of o's runtime class and all four strings to be
        // non-empty. A task with an empty url therefore never equals even itself.
        if(!o.getClass().isInstance(this) ||
                TextUtils.isEmpty(this.url) || TextUtils.isEmpty(that.url) ||
                TextUtils.isEmpty(this.filePath) || TextUtils.isEmpty(that.filePath)) {
            return false;
        }

        return url.equals(that.url) && filePath.equals(that.filePath);
    }

    public interface StatusListener {
        void onStatusChanged(TransmitStatus status, TransmitTask transmitTask);
    }

    public enum TransmitStatus {
        WAITING,
        TRANSMITTING,
        SUCCESSFUL,
        FAILED,
        CANCELLING,
        CANCELED;

        /**
         * Active covers statuses that have not reached a final or cancelling state.
         */
        public boolean isActive() {
            return this == TRANSMITTING || this == WAITING;
        }

        public boolean isCancelling() {
            return this == CANCELLING;
        }
    }
}
