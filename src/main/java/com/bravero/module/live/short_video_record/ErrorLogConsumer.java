package com.bravero.module.live.short_video_record;

final class ErrorLogConsumer implements e.c.c_2 { 

  private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

  private ErrorLogConsumer() {
  }

  public static e.c.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
