package com.bravero.transmit;

import e.c.n;

final class TaskCallable implements n {

    private final TransmitTask task;

    private TaskCallable(TransmitTask task) {
        this.task = task;
    }

    public static n create(TransmitTask task) {
        return new TaskCallable(task);
    }

    @Override
    public Object call() {
        return TransmitQueue.createSource(task);
    }
}
