/*
 * Stand-in for the LiveCloud SDK's video surface: a plain TextureView the stand-in player draws nothing into, so
 * pausing it and stopping its rendering leave nothing to do.
 */
package com.qihoo.livecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaused(boolean paused) {
    }

    public void stopRender() {
    }
}
