/*
 * Stand-in for the LiveCloud SDK: one watermark (its bitmap and place) of a recording.
 */
package com.qihoo.livecloud.gp.recorder.watermark;

import android.graphics.Bitmap;

public class GPWaterMarkForHRecord {
    private Bitmap bitmap;
    private final int x;
    private final int y;

    public GPWaterMarkForHRecord(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public void clear() {
        bitmap = null;
    }
}
