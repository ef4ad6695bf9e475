/*
 * Wraps the legacy android.hardware.Camera API around at most one open CameraSession per
 * controller. initialize scans the device cameras into the front and back ids and into
 * cameraInfoMap. Sessions read that map for preview and thumbnail rotation, so initialize must run
 * before a session starts a preview. openCamera creates or reuses the session. switchCamera
 * releases it, opens the camera facing the other way, and hands over the activity, preview target
 * and torch state so preview resumes on the same surface. The professional flag picks the preview
 * size set when each session opens.
 */
package com.bravero.common.videosdk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraController
{

    /**
     * -1 means no camera of that facing was found; release does not reset these ids.
     */
    private int frontCameraId = -1;
    private int backCameraId = -1;
    /**
     * Keyed by camera index and filled only by scanCameras; an id missing here makes the
     * orientation and thumbnail code fail.
     */
    private Map<Integer, Camera.CameraInfo> cameraInfoMap = new HashMap<>(2);
    /**
     * Null until openCamera succeeds, and again after release.
     */
    private CameraSession currentSession;

    /**
     * True gives a 320x240 preview, false 1280x720.
     */
    private boolean professional;

    public static CameraController create(boolean professional) {
        return new CameraController(professional);
    }

    private CameraController(boolean professional) {
        this.professional = professional;
    }

    public void initialize() {
        scanCameras();
    }

    /**
     * Also clears cameraInfoMap, so initialize must run again before another session shows a
     * preview.
     */
    public void release() {
        if (this.currentSession != null) {
            this.currentSession.releaseCamera();
            this.currentSession = null;
        }
        this.cameraInfoMap.clear();
    }

    private void scanCameras() {
        try {
            int cameraCount = Camera.getNumberOfCameras();
            // When two cameras face the same way, the later index wins the id field, though both
            // stay in the map.
            for (int i = 0; i < cameraCount; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                    cameraInfoMap.put(frontCameraId, cameraInfo);
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backCameraId = i;
                    cameraInfoMap.put(backCameraId, cameraInfo);
                }
            }
        } catch (Throwable e) {
            // A camera service error ends the scan, leaving whatever ids were found so far.
            e.printStackTrace();
        }
    }

    public int getFrontCameraId() {
        return frontCameraId;
    }

    public int getBackCameraId() {
        return backCameraId;
    }

    private CameraSession setCurrentSession(CameraSession camera) {
        this.currentSession = camera;
        return this.currentSession;
    }

    public CameraSession getCurrentSession() {
        return this.currentSession;
    }

    public int getCurrentCameraId() {
        // Without a session this falls back to the back camera, which is -1 on a device that has
        // none.
        return this.currentSession != null ? this.currentSession.cameraId : backCameraId;
    }

    public void switchCamera() {
        if (getCurrentSession() != null) {
            try {
                // The old camera is released first. The old session is still current, so its
                // cameraId, which survives release, picks the new id, and transferFrom reads its
                // preview state.
                getCurrentSession().releaseCamera();
                this.setCurrentSession(new CameraSession(this.getCurrentSession().getCameraId() == getFrontCameraId() ? getBackCameraId() : getFrontCameraId()) // 开始新的
                        .transferFrom(getCurrentSession())); // 拷贝当前的数据
            } catch (Throwable e) {
                // If the new camera fails to open, currentSession stays the released old session,
                // whose getCamera() is null, so a later openCamera opens a fresh one.
                e.printStackTrace();
            }
        }
    }

    public CameraSession openCamera(int cameraId) throws PlayerException {
        // A live session is returned as is, even when cameraId names a different camera.
        if (getCurrentSession() != null && getCurrentSession().getCamera() != null) {
            return getCurrentSession();
        } else {
            // The constructor throws PlayerException when Camera.open fails.
            CameraSession tempCamera = new CameraSession(cameraId);
            tempCamera.getCamera().getParameters(); // fails if the camera could not be opened
            return setCurrentSession(tempCamera); // 覆盖掉之前的
        }
    }

    /**
     * Inner (non-static) class, so it reads its controller's professional flag and cameraInfoMap.
     */
    public class CameraSession
    {
        /**
         * Null after releaseCamera; every method checks it and then does nothing.
         */
        private Camera camera;
        private int cameraId;

        /**
         * The activity and preview target are kept so transferFrom can restart preview on a
         * replacement session.
         */
        private Activity activity;
        private SurfaceTexture surfaceTexture;
        private SurfaceHolder surfaceHolder;

        private boolean flashOn = false;

        /**
         * Set when opening, configuring or a preview call fails; the session's other methods still
         * run.
         */
        private boolean failed = false;

        private CameraSession(int cameraId) throws PlayerException {
            try {
                // Camera.open throws when the camera is busy or camera permission is denied; both
                // cases surface as the permission message.
                this.camera = Camera.open(cameraId);
            } catch (Exception e) {
                e.printStackTrace();
                throw new PlayerException("摄像头权限未开启，请前往设置开启摄像头权限");
            }
            this.cameraId = cameraId;
            if (this.camera == null) {
                failed = true;
            } else {
                // init camera parameters
                try {
                    Camera.Parameters params = this.camera.getParameters();
                    List<String> focusModes = params.getSupportedFocusModes();
                    // Continuous video focus is set only when the device lists it.
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    }

                    // NV21 matches the format saveThumbnail expects for frames.
                    params.setPreviewFormat(ImageFormat.NV21);
                    if (professional) {
                        // If the device rejects the size, setParameters throws, and the catch
                        // marks the session failed while the camera stays open with its defaults.
                        params.setPreviewSize(320, 240);
                    } else {
                        params.setPreviewSize(1280, 720);
                    }

                    this.camera.setParameters(params);
                } catch (Throwable e) {
                    failed = true;
                    e.printStackTrace();
                }
            }
        }

        public Camera getCamera() {
            return this.camera;
        }

        public int getCameraId() {
            return this.cameraId;
        }

        /**
         * The callback is cleared and preview stopped before release; camera is nulled only if
         * every step succeeds.
         */
        public void releaseCamera() {
            if (this.camera != null) {
                try {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.lock();
                    camera.release();
                    camera = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Moves the preview state off the old session and clears it there, so the old session no
         * longer refers to the activity or surfaces. A holder takes priority. Otherwise the
         * texture path runs, starting preview without a target when no texture was set. A null
         * activity makes both start calls return false. If the new camera rejects torch mode,
         * flashOn keeps the copied value although setFlashOn returned false.
         */
        public CameraSession transferFrom(CameraSession camera) {
            this.activity = camera.activity;
            this.surfaceTexture = camera.surfaceTexture;
            this.surfaceHolder = camera.surfaceHolder;
            this.flashOn = camera.flashOn;

            camera.activity = null;
            camera.surfaceTexture = null;
            camera.surfaceHolder = null;
            if (this.surfaceHolder != null) {
                startPreview(this.activity, this.surfaceHolder);
            } else {
                startPreviewWithTexture(this.activity);
            }
            setFlashOn(this.flashOn);
            return this;
        }

        public void setSurfaceTexture(SurfaceTexture surfaceTexture)
        {
            // The texture is stored even without a camera, so a later startPreviewWithTexture or
            // transferFrom can use it.
            this.surfaceTexture = surfaceTexture;
            try
            {
                if (this.camera != null)
                    this.camera.setPreviewTexture(surfaceTexture);
            }
            catch (IOException io)
            {
                io.printStackTrace();
            }
        }

        public boolean startPreview(Activity activity, SurfaceHolder surfaceHolder) {
            boolean ok = false;
            // surfaceHolder must be non-null since getSurface() is called on it; an invalid
            // surface returns false without touching the camera.
            if (this.camera != null && activity != null && surfaceHolder.getSurface().isValid()) {
                try {
                    // Preview is stopped before orientation and display are changed.
                    stopPreview();
                    camera.setDisplayOrientation(getDisplayOrientation(activity));
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();

                    // Activity and holder are recorded only after preview started.
                    this.activity = activity;
                    this.surfaceHolder = surfaceHolder;
                    ok = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            return ok;
        }

        public boolean startPreviewWithTexture(Activity activity) {
            boolean ok = false;
            if (this.camera != null && activity != null) {
                try {
                    stopPreview();
                    camera.setDisplayOrientation(getDisplayOrientation(activity));
                    // Without a texture, whatever target the camera already had stays in use.
                    if (this.surfaceTexture != null) {
                        camera.setPreviewTexture(this.surfaceTexture);
                    }
                    camera.startPreview();

                    this.activity = activity;
                    ok = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            return ok;
        }

        public boolean stopPreview() {
            boolean ok = false;
            if (this.camera != null) {
                try {
                    camera.stopPreview();
                    ok = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            return ok;
        }

        /**
         * Uses torch mode, so the light stays on continuously; flashOn changes only when
         * setParameters succeeds.
         */
        public boolean setFlashOn(boolean flag) {
            boolean ok = false;
            if (this.camera != null) {
                try {
                    Camera.Parameters params = this.camera.getParameters();
                    params.setFlashMode(flag ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(params);
                    this.flashOn = flag;
                    ok = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return ok;
        }

        public boolean isFlashOn() {
            return this.flashOn;
        }

        /**
         * Combines the display rotation with the sensor orientation from cameraInfoMap. A back
         * camera with orientation 90 at device rotation 90 gives (90 - 90 + 360) % 360 = 0. A
         * front camera with orientation 270 at rotation 0 gives 270, then (360 - 270) % 360 = 90
         * to undo the mirror. An unlisted rotation value counts as 0.
         */
        public int getDisplayOrientation(Activity activity) {
            int degrees = 0;
            int deviceRotation = activity.getWindowManager().getDefaultDisplay().getRotation(); // 设备不同角度的屏幕方向的定义
            switch (deviceRotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            int cameraOrientation = 0;
            // Null when initialize was not run or release cleared the map; the resulting
            // NullPointerException is caught by the start-preview methods, which mark the session
            // failed.
            Camera.CameraInfo cameraInfo = cameraInfoMap.get(this.cameraId);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraOrientation = (cameraInfo.orientation + degrees) % 360;
                cameraOrientation = (360 - cameraOrientation) % 360; // compensate the mirror
            } else { // back-facing
                cameraOrientation = (cameraInfo.orientation - degrees + 360) % 360;
            }

            return cameraOrientation;
        }

        /**
         * data must be an NV21 frame of width by height, such as a preview frame. It is compressed
         * to JPEG at quality 75, decoded, rotated by the sensor orientation alone without device
         * rotation, and re-encoded at quality 75 into tempPath. Only IOException is caught, so
         * runtime errors reach the caller.
         */
        public boolean saveThumbnail(byte[] data, int width, int height, String tempPath) {
            boolean ok = false;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Null strides means packed rows of width bytes.
                YuvImage yuv_image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                yuv_image.compressToJpeg(new Rect(0, 0, width, height), 75, out);

                // rotate the static thumbnail according to camera orientation
                Matrix matrix = new Matrix();
                // For example, sensor orientation 90 turns a 1280x720 frame into a 720x1280
                // bitmap.
                matrix.postRotate(cameraInfoMap.get(this.cameraId).orientation);

                // rotate newly created bitmap with matrix
                byte[] imgBuffer = out.toByteArray();
                Bitmap bmp = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.length);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                FileOutputStream outputStream = new FileOutputStream(tempPath);
                try {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream); // save as thumbnail
                } finally {
                    // The stream is closed even when compress throws.
                    outputStream.close();
                }
                ok = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ok;
        }
    }
}
