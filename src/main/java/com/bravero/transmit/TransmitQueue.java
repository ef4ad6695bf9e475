/*
 * Keeps a list of transmit tasks and runs each accepted one through an RxJava chain on a
 * single-thread executor. enqueue rejects tasks whose url or file path is empty, and tasks equal
 * to a listed one that is WAITING, TRANSMITTING or CANCELLING. An equal task in any other status
 * is replaced. Accepted tasks are set to WAITING, linked to this queue and dispatched. The
 * deferred source then emits the task, and TaskStarter calls start on the pool thread. Because the
 * pool has one thread, starts run one after another in dispatch order.
 */
package com.bravero.transmit;

import android.text.TextUtils;

import rx.Observable;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TransmitQueue {
    private final List<TransmitTask> tasks = new ArrayList<>();
    private ExecutorService executor;

    private TransmitQueue() {
        executor = Executors.newFixedThreadPool(1, new NumberedThreadFactory());
    }

    public static TransmitQueue create() {
        return new TransmitQueue();
    }

    /**
     * The holder class builds the shared queue on first use; create() gives separate queues, each
     * with its own pool thread.
     */
    public static TransmitQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean enqueue(TransmitTask task) {

        if (task == null || !isValid(task)) {
            return false;
        }

        // Holding the list lock makes the duplicate check, removal and add one step for concurrent
        // enqueue calls.
        synchronized (tasks) {
            for (TransmitTask transmitTask : tasks) {
                if (transmitTask.equals(task)) {
                    if (transmitTask.getStatus().isActive() || transmitTask.getStatus().isCancelling()) {
                        return false;
                    } else {
                        // Breaking right after the removal stops the loop from advancing the
                        // iterator over the changed list, which would throw
                        // ConcurrentModificationException.
                        tasks.remove(transmitTask);
                        break;
                    }
                }
            }
            task.updateStatus(TransmitTask.TransmitStatus.WAITING);
            task.setTransmitQueue(this);
            tasks.add(task);
        }
        // Dispatch runs outside the lock, so subscribing never holds up other enqueue calls.
        dispatch(task);
        return true;
    }

    public TransmitTask.TransmitStatus getStatus(TransmitTask task) {
        return task.getStatus();
    }

    public long getTransmittedBytes(TransmitTask task) {
        return task.getTransmittedBytes();
    }

    /**
     * A task still WAITING moves to CANCELED inside cancelTransmission; in other statuses only
     * stop acts.
     */
    public void cancel(TransmitTask task) {
        task.cancelTransmission();
        task.stop();
    }

    private boolean isValid(TransmitTask task) {
        return !TextUtils.isEmpty(task.url) && !TextUtils.isEmpty(task.filePath);
    }

    /**
     * An exception from start is printed, then reported as FAILED, which updateStatus only accepts
     * while the task is WAITING or TRANSMITTING.
     */
    private void dispatch(TransmitTask task) {

        // starts the task asynchronously; the handle is kept so the task can be cancelled
        task.transmission = Observable.defer(TaskCallable.create(task))
                .subscribeOn(Schedulers.from(executor))
                .observeOn(Schedulers.trampoline())
                .doOnNext(TaskStarter.getInstance())
                .doOnError(ErrorPrinter.getInstance())
                .subscribe(Actions.empty(), error -> task.updateStatus(TransmitTask.TransmitStatus.FAILED));
    }

    static Observable createSource(TransmitTask task) {
        return Observable.just(task);
    }

    private static class InstanceHolder{
        private static TransmitQueue INSTANCE = TransmitQueue.create();
    }

    /**
     * The inherited counter numbers threads from 1. Daemon threads do not keep the JVM alive.
     */
    public final class NumberedThreadFactory extends AtomicInteger implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, MessageFormat.format("TransmitQueueThread - {0}", this.incrementAndGet()));
            thread.setDaemon(true);
            return thread;
        }
    }
}
