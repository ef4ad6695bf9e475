/*
 * Stand-in for the LiveCloud SDK's full-screen quad (a renderer piece): hands out texture names and draws nothing.
 */
package com.qihoo.livecloud.hc;

public class HCFullFrameRect {
    private static int textures;
    private final HCTexture2dProgram program;
    private final HCDrawable2d rect = new HCDrawable2d(HCDrawable2d.Prefab.RECTANGLE);

    public HCFullFrameRect(HCTexture2dProgram program) {
        this.program = program;
    }

    public HCTexture2dProgram getProgram() {
        return program;
    }

    public HCDrawable2d GetRectDrawable() {
        return rect;
    }

    public synchronized int createTextureObject() {
        return ++textures;
    }

    public void drawFrame(int textureId, float[] texMatrix, boolean mirror) {
    }

    public void release(boolean doEglCleanup) {
        program.release();
    }
}
