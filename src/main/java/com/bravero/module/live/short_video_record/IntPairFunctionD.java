package com.bravero.module.live.short_video_record;

import java.lang.invoke.LambdaForm$Hidden;

final class IntPairFunctionD implements e.c.p {
    private final ShortVideoRecordModel model;

    private IntPairFunctionD(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static e.c.p create(ShortVideoRecordModel model) {
        return new IntPairFunctionD(model);
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object first, Object second) {
        // intValue() makes a null argument throw NullPointerException here, and a non-Integer
        // throws ClassCastException.
        return model.combineInts(((Integer) first).intValue(), ((Integer) second).intValue());
    }
}
