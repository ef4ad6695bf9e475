/*
 * Shared stateless RxJava callback that casts each received error to Throwable and prints its
 * stack trace.
 */
package com.bravero.module.live.short_video_record;

final class ErrorLogConsumer implements rx.functions.Action1 { 

  private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

  private ErrorLogConsumer() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
