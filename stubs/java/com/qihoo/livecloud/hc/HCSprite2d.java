/*
 * Stand-in for the LiveCloud SDK's sprite (a renderer piece) over a shape.
 */
package com.qihoo.livecloud.hc;

public class HCSprite2d {
    public HCSprite2d(HCDrawable2d drawable) {
    }
}
