package com.bravero.host.btime.view;

import reactive.functions.ActionOne;

/**
 * Shared stateless error handler. A value that is not a Throwable throws ClassCastException.
 */
final class ThrowablePrinter implements ActionOne {
  private static final ThrowablePrinter instance = new ThrowablePrinter();

  private ThrowablePrinter() {
  }

  public static ActionOne getInstance() {
    return instance;
  }

  @Override
  public void call(Object obj) {
    ((Throwable) obj).printStackTrace();
  }
}
