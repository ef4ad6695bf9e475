/*
 * One shared stateless RxJava Action1 for error paths. Each call casts its argument to Throwable
 * and prints the stack trace, so passing another type fails at the cast.
 */
package com.bravero.host.btime.view;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {
  private static final ThrowablePrinter instance = new ThrowablePrinter();

  private ThrowablePrinter() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
