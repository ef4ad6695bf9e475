package com.bravero.transmit;

import e.c.c_2;

final class TaskStarter implements c_2 {

    private static final TaskStarter INSTANCE = new TaskStarter();

    private TaskStarter(){}

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        TransmitTask task = (TransmitTask) t;
        task.start();
    }
}
