/*
 * RxJava Action1 that receives the collected slice info list and asks SliceManager to save its
 * meta file, after SliceListAssigner has stored that list.
 */
package com.bravero.download.slice;

import java.util.List;

final class SliceSaver implements rx.functions.Action1 {

      private final SliceManager manager;

      private SliceSaver(SliceManager manager) {
            this.manager = manager;
      }

      public static rx.functions.Action1 of(SliceManager manager) {
            return new SliceSaver(manager);
      }

      @Override
      public void call(Object sliceInfoList) {
            this.manager.saveSlices((List) sliceInfoList);
      }
}
