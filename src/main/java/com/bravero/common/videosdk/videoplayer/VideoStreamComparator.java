/*
 * One shared Comparator that orders VideoStreamEntity values by calling the player's static
 * compareStreamRate. Any sort that uses it follows that method's ordering and sign.
 */
package com.bravero.common.videosdk.videoplayer;

import common.utils.model.LiveChannelStreams;

import java.util.Comparator;

final   class VideoStreamComparator implements Comparator {

        private static final VideoStreamComparator instance = new VideoStreamComparator();

        private VideoStreamComparator(){}

        public static Comparator getInstance() {
            return instance;
        }

        @Override
        public int compare(Object o, Object o2) {
            // This is a raw Comparator, so both arguments must be VideoStreamEntity values or the
            // cast throws.
            return LiveVideoPlayer.compareStreamRate((LiveChannelStreams.VideoStreamEntity)o, (LiveChannelStreams.VideoStreamEntity)o2);
    }
}
