/*
 * Stand-in for the LiveCloud SDK's 2D shape (a renderer piece): the full-screen rectangle's vertex and texture
 * coordinates, plain and mirrored.
 */
package com.qihoo.livecloud.hc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class HCDrawable2d {
    public enum Prefab { RECTANGLE }

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static final float[] TEX_MIRRORED = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};

    public HCDrawable2d(Prefab shape) {
    }

    public FloatBuffer getVertexArray() {
        return buffer(VERTICES);
    }

    public FloatBuffer getTexCoordArray() {
        return buffer(TEX);
    }

    public FloatBuffer getTexMirroCoordArray() {
        return buffer(TEX_MIRRORED);
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
