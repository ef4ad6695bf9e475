package com.bravero.module.live.short_video_record;

import java.lang.invoke.LambdaForm$Hidden;

final class IntegerPairFunctionC implements e.c.p {
    private final ShortVideoRecordModel model;

    private IntegerPairFunctionC(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static e.c.p create(ShortVideoRecordModel model) {
        return new IntegerPairFunctionC(model);
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object first, Object second) {
        // Arguments are cast, not converted, so a Long or String throws ClassCastException before
        // combineIntegers runs.
        return model.combineIntegers((Integer) first, (Integer) second);
    }
}
