/*
 * Forwards each new camera frame signalled by a SurfaceTexture to a SurfaceCallback, which asks
 * the GL view to redraw. The view renders only on request, so previews advance only through this
 * listener.
 */
package com.bravero.common.videosdk.camera;

import android.graphics.SurfaceTexture;

final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public static SurfaceTexture.OnFrameAvailableListener create(SurfaceCallback callback) {
        return new FrameAvailableListener(callback);
    }

    private final SurfaceCallback callback;

    private FrameAvailableListener(SurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        callback.requestRender(surfaceTexture);
    }
}
