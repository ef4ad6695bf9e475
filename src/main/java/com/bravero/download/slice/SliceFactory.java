package com.bravero.download.slice;

import e.c.o;

/**
 * Rebuilds a Slice around a deserialized SliceInfo, bound to the given manager, which may be null.
 */
final class SliceFactory implements o {

      private final SliceManager manager;

      private SliceFactory(SliceManager manager) {
            this.manager = manager;
      }

      public static o of(SliceManager manager) {
            return new SliceFactory(manager);
      }

      @Override
      public Object call(Object sliceInfo) {
            return SliceManager.newSlice(this.manager, (Slice.SliceInfo) sliceInfo);
      }
}
