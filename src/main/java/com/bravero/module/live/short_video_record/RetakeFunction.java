package com.bravero.module.live.short_video_record;

final class RetakeFunction implements rx.functions.Func2 {
    private final ShortVideoRecordModel model;

    private RetakeFunction(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static rx.functions.Func2 create(ShortVideoRecordModel model) {
        return new RetakeFunction(model);
    }

    @Override
    public Object call(Object first, Object second) {
        // Arguments are cast, not converted, so a Long or String throws ClassCastException before
        // retake runs.
        return model.retake((Integer) first, (Integer) second);
    }
}
