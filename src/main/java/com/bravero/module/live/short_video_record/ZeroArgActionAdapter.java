package com.bravero.module.live.short_video_record;

import java.lang.invoke.LambdaForm$Hidden;

final class ZeroArgActionAdapter implements e.c.b_2 {
    private final ShortVideoRecordModelCallback callback;

    private ZeroArgActionAdapter(ShortVideoRecordModelCallback callback) {
        this.callback = callback;
    }

    /**
     * create(null) is accepted; the NullPointerException only appears later, when a() calls
     * runAction.
     */
    public static e.c.b_2 create(ShortVideoRecordModelCallback callback) {
        return new ZeroArgActionAdapter(callback);
    }

    @Override
    @LambdaForm$Hidden
    public void a() {
        callback.runAction();
    }
}
