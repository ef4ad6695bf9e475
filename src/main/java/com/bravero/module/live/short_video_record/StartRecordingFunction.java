/*
 * Adapts the model's startRecording to an Rx two-argument function, unboxing both Integer
 * arguments and returning its result.
 */
package com.bravero.module.live.short_video_record;

final class StartRecordingFunction implements rx.functions.Func2 {
    private final ShortVideoRecordModel model;

    private StartRecordingFunction(ShortVideoRecordModel model) {
        this.model = model;
    }

    public static rx.functions.Func2 create(ShortVideoRecordModel model) {
        return new StartRecordingFunction(model);
    }

    @Override
    public Object call(Object first, Object second) {
        // A null argument throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException.
        return model.startRecording(((Integer) first).intValue(), ((Integer) second).intValue());
    }
}
