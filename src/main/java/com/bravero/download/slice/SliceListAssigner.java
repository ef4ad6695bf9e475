/*
 * RxJava Action1 that passes a collected slice info list to SliceManager.setSlices; it runs in
 * doOnNext, so the list is stored before the saver writes it.
 */
package com.bravero.download.slice;

import java.util.List;

final class SliceListAssigner implements rx.functions.Action1 {

      private final SliceManager manager;

      private SliceListAssigner(SliceManager manager) {
            this.manager = manager;
      }

      public static rx.functions.Action1 of(SliceManager manager) {
            return new SliceListAssigner(manager);
      }

      @Override
      public void call(Object slices) {
            this.manager.setSlices((List) slices);
      }
}
