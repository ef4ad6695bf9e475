/*
 * Stand-in for the LiveCloud SDK's GL texture program (a renderer piece): draws nothing.
 */
package com.qihoo.livecloud.hc;

public class HCTexture2dProgram {
    public enum ProgramType { TEXTURE_2D, TEXTURE_EXT }

    public HCTexture2dProgram(ProgramType type) {
    }

    public void setTexSize(int width, int height) {
    }

    public void release() {
    }
}
