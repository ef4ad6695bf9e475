/*
 * Receives renderer surface events for a LiveRecordManager. Each created or changed surface
 * texture is stored in the manager, given a frame listener, and used to start the camera preview.
 */
package com.bravero.common.videosdk.camera;

import android.graphics.SurfaceTexture;

import com.bravero.log2.Logger2;
import com.qihoo.livecloud.hc.HCCameraSurfaceRenderer;

class SurfaceCallback implements HCCameraSurfaceRenderer.RendererCallback {

    final LiveRecordManager manager;

    SurfaceCallback(LiveRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSurfaceCreated(SurfaceTexture surfaceTexture) {
        Logger2.debug("LiveRecordManager - onSurfaceCreated");
        attachSurfaceTexture(surfaceTexture);
    }

    @Override
    public void onSurfaceChanged(SurfaceTexture surfaceTexture) {
        Logger2.debug("LiveRecordManager - onSurfaceChanged");
        attachSurfaceTexture(surfaceTexture);
    }

    /**
     * A null texture is ignored. Preview failures, including PlayerException, are only printed
     * here.
     */
    private void attachSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            manager.surfaceTexture = surfaceTexture;
            surfaceTexture.setOnFrameAvailableListener(FrameAvailableListener.create(this));
            try {
                manager.startCameraPreview();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The texture argument is unused; the redraw needs only a reachable view.
     */
    final void requestRender(SurfaceTexture surfaceTexture) {
        if (manager.surfaceViewRef != null && manager.surfaceViewRef.get() != null) {
            manager.surfaceViewRef.get().requestRender();
        }
    }
}
