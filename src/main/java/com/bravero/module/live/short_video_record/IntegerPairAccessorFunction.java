package com.bravero.module.live.short_video_record;

import java.lang.invoke.LambdaForm$Hidden;

final class IntegerPairAccessorFunction implements e.c.p {
    private final ShortVideoRecordModel model;

    private IntegerPairAccessorFunction(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static e.c.p create(ShortVideoRecordModel model) {
        return new IntegerPairAccessorFunction(model);
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object first, Object second) {
        // Both arguments must be Integer; any other type throws ClassCastException before
        // ShortVideoRecordModel.access$8200 is reached.
        return ShortVideoRecordModel.access$8200(model, (Integer) first, (Integer) second);
    }
}
