/*
 * Stateless RxJava Func1 singleton that maps a Slice to its SliceInfo before the slice list is
 * collected and saved.
 */
package com.bravero.download.slice;

import rx.functions.Func1;

final class SliceInfoMapper implements Func1 {

      private static final SliceInfoMapper INSTANCE = new SliceInfoMapper();

      private SliceInfoMapper () {}

      public static Func1 getInstance() {
            return INSTANCE;
      }

      @Override
      public Object call(Object slice) {
            return ((Slice) slice).getSliceInfo();
      }
}
