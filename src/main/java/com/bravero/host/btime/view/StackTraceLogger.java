/*
 * Single shared RxJava Action1 for error callbacks. It casts the emitted object to Throwable and
 * prints its stack trace; any non-Throwable argument throws ClassCastException.
 */
package com.bravero.host.btime.view;

import rx.functions.Action1;

final class StackTraceLogger implements Action1 {
  private static final StackTraceLogger instance = new StackTraceLogger();

  private StackTraceLogger() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
