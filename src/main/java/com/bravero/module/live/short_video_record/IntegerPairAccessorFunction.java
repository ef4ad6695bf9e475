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
        // cancelRecording is reached.
        return model.cancelRecording((Integer) first, (Integer) second);
    }
}
