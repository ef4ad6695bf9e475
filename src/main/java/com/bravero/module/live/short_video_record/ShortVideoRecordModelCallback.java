package com.bravero.module.live.short_video_record;

/**
 * What the recorder tells its screen: a recording has ended and can be sent.
 */
public interface ShortVideoRecordModelCallback {
    void runAction();
}
