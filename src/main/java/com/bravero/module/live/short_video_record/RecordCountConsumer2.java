/*
 * RxJava callback that unboxes each emitted Integer and hands it, together with the
 * ShortVideoRecordModel supplied through create, to ShortVideoRecordModel.access$8600.
 */
package com.bravero.module.live.short_video_record;

final class RecordCountConsumer2 implements rx.functions.Action1 { 
  private final ShortVideoRecordModel target;

  private RecordCountConsumer2(ShortVideoRecordModel target) {
    this.target = target;
  }

  public static rx.functions.Action1 create(ShortVideoRecordModel target) {
    return new RecordCountConsumer2(target);
  }

  @Override
  public void call(Object value) {
    ShortVideoRecordModel.access$8600(target, (Integer) value);
  }
}
