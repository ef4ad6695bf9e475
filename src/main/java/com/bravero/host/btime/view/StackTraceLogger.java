package com.bravero.host.btime.view;

import reactive.functions.ActionOne;

/**
 * Shared stateless error handler. The value must be a Throwable, or the cast fails.
 */
final class StackTraceLogger implements ActionOne {
  private static final StackTraceLogger instance = new StackTraceLogger();

  private StackTraceLogger() {
  }

  public static ActionOne getInstance() {
    return instance;
  }

  @Override
  public void call(Object obj) {
    ((Throwable) obj).printStackTrace();
  }
}
