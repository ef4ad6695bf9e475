package com.bravero.module.live.short_video_record;

final class IntegerPairAccessorFunction implements rx.functions.Func2 {
    private final ShortVideoRecordModel model;

    private IntegerPairAccessorFunction(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static rx.functions.Func2 create(ShortVideoRecordModel model) {
        return new IntegerPairAccessorFunction(model);
    }

    @Override
    public Object call(Object first, Object second) {
        // Both arguments must be Integer; any other type throws ClassCastException before
        // ShortVideoRecordModel.access$8200 is reached.
        return ShortVideoRecordModel.access$8200(model, (Integer) first, (Integer) second);
    }
}
