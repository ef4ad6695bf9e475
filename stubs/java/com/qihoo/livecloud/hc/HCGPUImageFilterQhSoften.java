/*
 * Stand-in for the LiveCloud SDK's skin-soften ("beauty") GL filter (a renderer piece): draws nothing.
 */
package com.qihoo.livecloud.hc;

import android.content.Context;

import java.nio.FloatBuffer;

public class HCGPUImageFilterQhSoften {
    public HCGPUImageFilterQhSoften(Context context) {
    }

    public void setSoftenLevel(float level) {
    }

    public void _onDraw(int textureId, int width, int height, int x, int y, int z, int surfaceWidth, int surfaceHeight,
                        FloatBuffer vertices, FloatBuffer texCoords, int enable, Object extra, float[] texMatrix, float strength) {
    }

    public void onDestroy() {
    }
}
