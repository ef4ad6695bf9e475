package com.bravero.module.live.short_video_record;

import java.lang.invoke.LambdaForm$Hidden;

final class IntPairFunctionE implements e.c.p {
    private final ShortVideoRecordModel model;

    private IntPairFunctionE(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static e.c.p create(ShortVideoRecordModel model) {
        return new IntPairFunctionE(model);
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object first, Object second) {
        // Unboxing rejects null with NullPointerException and any non-Integer with
        // ClassCastException before mergeInts is called.
        return model.mergeInts(((Integer) first).intValue(), ((Integer) second).intValue());
    }
}
