package com.bravero.download.slice;

import e.c.o;

/**
 * Maps a Slice to its SliceInfo, the serializable part written to the meta file.
 */
final class SliceInfoMapper implements o {

      private static final SliceInfoMapper INSTANCE = new SliceInfoMapper();

      private SliceInfoMapper () {}

      public static o getInstance() {
            return INSTANCE;
      }

      @Override
      public Object call(Object slice) {
            return ((Slice) slice).getSliceInfo();
      }
}
