package com.bravero.download.slice;

/**
 * A callback that makes the manager restore saved slices or create the first one.
 */
final class SliceLoader implements e.c.b_2 {

      private final SliceManager manager;

      private SliceLoader(SliceManager manager) {
            this.manager = manager;
      }

      public static e.c.b_2 of(SliceManager manager) {
            return new SliceLoader(manager);
      }

      @Override
      public void a() {
            this.manager.restoreSlices();
      }
}
