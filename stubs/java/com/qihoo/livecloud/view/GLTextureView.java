package com.qihoo.livecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the LiveCloud SDK's video surface: a plain TextureView the stand-in player draws nothing into. It keeps
 * the paused and rendering flags the app sets.
 */
public class GLTextureView extends TextureView {
    private boolean paused;
    private boolean rendering = true;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) rendering = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Stops drawing frames until the view is unpaused again. */
    public void stopRender() {
        rendering = false;
    }

    public boolean isRendering() {
        return rendering && !paused;
    }
}
