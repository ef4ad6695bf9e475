/*
 * RxJava Action0 run when a subscriber attaches to the slice stream; it makes the manager restore
 * saved slices or emit a first slice.
 */
package com.bravero.download.slice;

final class SliceLoader implements rx.functions.Action0 {

      private final SliceManager manager;

      private SliceLoader(SliceManager manager) {
            this.manager = manager;
      }

      public static rx.functions.Action0 of(SliceManager manager) {
            return new SliceLoader(manager);
      }

      @Override
      public void call() {
            this.manager.restoreSlices();
      }
}
