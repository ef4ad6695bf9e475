/*
 * Keeps a playback position and duration for each id so that a later read can give a resume point.
 * The map and flag are static, so every caller of getInstance shares them. Nothing is stored or
 * read until setEnabled(true) is called, and clear works either way.
 */
package com.bravero.common.videosdk.camera;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class PositionRecorder {

    private static Map<String, Pair<Integer, Integer>> positions = new HashMap<>();
    private static boolean enabled = false;
    private static PositionRecorder instance = new PositionRecorder();

    private PositionRecorder() {}

    public static PositionRecorder getInstance() {
        return instance;
    }

    public void put(String id, int position, int duration) {
        if (enabled && !TextUtils.isEmpty(id)) {
            Pair p = new Pair(position, duration);
            positions.put(id, p);
        }
    }

    public int getPosition(String id) {
        int position = -1;
        if (enabled && !TextUtils.isEmpty(id)) {
            Pair<Integer, Integer> p = positions.get(id);
            // A duration of 0 or less gives -1. Examples: 30000 of 60000 returns 29000. 800 gives
            // -200, so -1. 59500 of 60000 is 0.9917, so the entry is reset to -1 and -1 is
            // returned.
            if (p != null && p.second > 0) {
                // Past 99% counts as finished; otherwise resume one second earlier.
                if ((p.first.intValue() * 1.0f) / p.second > 0.99f)
                    put(id, -1, p.second);
                else {
                    position = p.first - 1000;
                    if (position <= 0)
                        position = -1;
                }
            }
        }
        return position;
    }

    public void clear() {
        positions.clear();
    }

    public static void setEnabled(boolean enabled1) {
        enabled = enabled1;
    }
}
