package com.bravero.module.live.video_player;

/**
 * Stateless shared instance that prints the stack trace of every Throwable it receives.
 */
final class StackTraceConsumer implements e.c.c_2 {
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
