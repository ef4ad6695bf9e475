/*
 * Singleton action that casts each emitted item to TransmitTask and calls its start method when
 * the queue's chain emits it.
 */
package com.bravero.transmit;

import rx.functions.Action1;

final class TaskStarter implements Action1 {

    private static final TaskStarter INSTANCE = new TaskStarter();

    private TaskStarter(){}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        TransmitTask task = (TransmitTask) t;
        task.start();
    }
}
