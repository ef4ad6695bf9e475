/*
 * Deferred source factory: each call builds a fresh observable for its task through
 * TransmitQueue.createSource, so nothing is emitted until subscription.
 */
package com.bravero.transmit;

import rx.functions.Func0;

final class TaskCallable implements Func0 {

    private final TransmitTask task;

    private TaskCallable(TransmitTask task) {
        this.task = task;
    }

    public static Func0 create(TransmitTask task) {
        return new TaskCallable(task);
    }

    @Override
    public Object call() {
        return TransmitQueue.createSource(task);
    }
}
