/*
 * Singleton RxJava Action1 used as an error handler: it casts what it receives to Throwable and
 * prints its stack trace.
 */
package com.bravero.download.slice;

final class StackTracePrinter implements rx.functions.Action1 {

      private static final StackTracePrinter INSTANCE = new StackTracePrinter();

      private StackTracePrinter() {}

      public static rx.functions.Action1 getInstance() {
            return INSTANCE;
      }

      @Override
      public void call(Object t) {
            ((Throwable) t).printStackTrace();
      }
}
