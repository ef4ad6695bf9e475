package com.bravero.module.live.short_video_record;

final class ZeroArgActionAdapter implements rx.functions.Action0 {
    private final ShortVideoRecordModelCallback callback;

    private ZeroArgActionAdapter(ShortVideoRecordModelCallback callback) {
        this.callback = callback;
    }

    /**
     * create(null) is accepted; the NullPointerException only appears later, when call() calls
     * runAction.
     */
    public static rx.functions.Action0 create(ShortVideoRecordModelCallback callback) {
        return new ZeroArgActionAdapter(callback);
    }

    @Override
    public void call() {
        callback.runAction();
    }
}
