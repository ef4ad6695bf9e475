/*
 * Action that, when run, passes one fixed status to the listeners of one task; TransmitTask
 * schedules one of these on the Android main thread for each status change it posts.
 */
package com.bravero.transmit;

import rx.functions.Action0;

final class StatusNotifier implements Action0 {

    private final TransmitTask task;
    private final TransmitTask.TransmitStatus status;

    private StatusNotifier(TransmitTask task, TransmitTask.TransmitStatus status) {
        this.task = task;
        this.status = status;
    }

    public static Action0 create(TransmitTask task, TransmitTask.TransmitStatus status){
        return new StatusNotifier(task, status);
    }

    @Override
    public void call() {
        this.task.notifyListeners(this.status);
    }
}
