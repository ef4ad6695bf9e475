package com.bravero.module.live.live_record;

final class RecordThrowableCallback implements e.c.c_2 {
    /**
     * Stateless, so one shared instance serves every caller. The argument must be a Throwable.
     */
    private static final RecordThrowableCallback instance = new RecordThrowableCallback();

    private RecordThrowableCallback() {
    }

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LiveRecordActivity.printError((Throwable) obj);
    }
}
