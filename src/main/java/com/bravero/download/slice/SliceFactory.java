/*
 * Adapts SliceManager.newSlice to an RxJava Func1, so a stream of restored SliceInfo objects can
 * be mapped into Slices bound to one manager.
 */
package com.bravero.download.slice;

import rx.functions.Func1;

final class SliceFactory implements Func1 {

      private final SliceManager manager;

      private SliceFactory(SliceManager manager) {
            this.manager = manager;
      }

      public static Func1 of(SliceManager manager) {
            return new SliceFactory(manager);
      }

      @Override
      public Object call(Object sliceInfo) {
            return SliceManager.newSlice(this.manager, (Slice.SliceInfo) sliceInfo);
      }
}
