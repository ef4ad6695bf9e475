/*
 * Holds up to four watermark entries, each built from a bitmap and an x/y position. Additions past
 * that bound are refused. clear releases every entry and then sets the list reference to null, so
 * the manager is not meant for further use afterwards.
 */
package com.qihoo.livecloud.gp.recorder.watermark;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GPWaterMarkForHRecordManager {
    private static final int WATER_POOL_SIZE = 4;

    private List<GPWaterMarkForHRecord> waterMarkPool = new ArrayList<>();

    /**
     * 添加一个水印，水印池已满时不添加
     *
     * @param bitmap 水印图片
     * @param x      水印的x坐标
     * @param y      水印的y坐标
     * @return 是否添加成功
     */
    public boolean addWaterMark(Bitmap bitmap, int x, int y) {
        boolean addState = false;
        if (waterMarkPool.size() < WATER_POOL_SIZE) {
            waterMarkPool.add(new GPWaterMarkForHRecord(bitmap, x, y));
            addState = true;
        }
        return addState;
    }

    /**
     * Returns the manager's own list rather than a copy, so callers see later additions and
     * clears.
     */
    public List<GPWaterMarkForHRecord> getWaterMarkPool() {
        return waterMarkPool;
    }

    public void clear() {
        for (GPWaterMarkForHRecord waterMark : waterMarkPool) {
            waterMark.clear();
        }
        waterMarkPool.clear();
        waterMarkPool = null;
    }
}
