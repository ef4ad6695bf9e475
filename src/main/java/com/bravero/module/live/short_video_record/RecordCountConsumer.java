/*
 * RxJava callback that unboxes each emitted Integer and passes it to onRecordTick on the
 * ShortVideoRecordModel supplied through create.
 */
package com.bravero.module.live.short_video_record;

final class RecordCountConsumer implements rx.functions.Action1 { 
  private final ShortVideoRecordModel target;

  private RecordCountConsumer(ShortVideoRecordModel target) {
    this.target = target;
  }

  public static rx.functions.Action1 create(ShortVideoRecordModel target) {
    return new RecordCountConsumer(target);
  }

  @Override
  public void call(Object value) {
    target.onRecordTick((Integer) value);
  }
}
