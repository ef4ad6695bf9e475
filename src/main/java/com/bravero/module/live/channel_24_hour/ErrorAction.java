/*
 * Stateless singleton Rx error callback: each error it receives is cast to Throwable and handed to
 * the static LiveAllsAdapter.onNetError.
 */
package com.bravero.module.live.channel_24_hour;

final class ErrorAction implements rx.functions.Action1 {
  private static final ErrorAction INSTANCE = new ErrorAction();

  private ErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    LiveAllsAdapter.onNetError((Throwable) error);
  }
}
