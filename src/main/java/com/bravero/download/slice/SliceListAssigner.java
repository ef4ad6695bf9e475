package com.bravero.download.slice;

import java.util.List;

/**
 * Hands the list of slice infos to the manager, which keeps its own copy.
 */
final class SliceListAssigner implements e.c.c_2 {

      private final SliceManager manager;

      private SliceListAssigner(SliceManager manager) {
            this.manager = manager;
      }

      public static e.c.c_2 of(SliceManager manager) {
            return new SliceListAssigner(manager);
      }

      @Override
      public void call(Object slices) {
            this.manager.setSlices((List) slices);
      }
}
