package com.bravero.module.live.short_video_record;

final class StopRecordingFunction implements rx.functions.Func2 {
    private final ShortVideoRecordModel model;

    private StopRecordingFunction(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static rx.functions.Func2 create(ShortVideoRecordModel model) {
        return new StopRecordingFunction(model);
    }

    @Override
    public Object call(Object first, Object second) {
        // Unboxing rejects null with NullPointerException and any non-Integer with
        // ClassCastException before stopRecording is called.
        return model.stopRecording(((Integer) first).intValue(), ((Integer) second).intValue());
    }
}
