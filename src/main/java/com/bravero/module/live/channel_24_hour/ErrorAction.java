package com.bravero.module.live.channel_24_hour;

/**
 * Stateless, so one shared instance; casts the error to Throwable before forwarding it.
 */
final class ErrorAction implements e.c.c_2 {
  private static final ErrorAction INSTANCE = new ErrorAction();

  private ErrorAction() {
  }

  public static e.c.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    LiveAllsAdapter.access$6800((Throwable) error);
  }
}
