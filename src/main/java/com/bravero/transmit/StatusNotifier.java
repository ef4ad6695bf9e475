package com.bravero.transmit;

import e.c.b_2;

final class StatusNotifier implements b_2 {

    private final TransmitTask task;
    private final TransmitTask.TransmitStatus status;

    private StatusNotifier(TransmitTask task, TransmitTask.TransmitStatus status) {
        this.task = task;
        this.status = status;
    }

    public static b_2 create(TransmitTask task, TransmitTask.TransmitStatus status){
        return new StatusNotifier(task, status);
    }

    @Override
    public void a() {
        this.task.notifyListeners(this.status);
    }
}
