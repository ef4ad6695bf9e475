/*
 * Stand-in for the barcode SDK's camera (com.bravero.barcodesdk): a device stand-in. It has no
 * lens; its preview is a picture fed to it, set in code (setPicture) or read from the image file
 * that the system property "barcode.camera.picture" names. The light is a switch it remembers.
 */
package com.bravero.barcodesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraManager {

    public static final String PICTURE_SETTING = "barcode.camera.picture";

    private static final CameraManager instance = new CameraManager();

    private Bitmap picture;
    private boolean flashlightEnabled;

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * The picture the camera sees from now on; null goes back to the setting.
     */
    public synchronized void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    /**
     * The current camera frame, or null while the camera sees nothing.
     */
    public synchronized Bitmap takeFrame() {
        if (picture != null) {
            return picture;
        }
        String path = System.getProperty(PICTURE_SETTING);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public boolean isFlashlightSupported() {
        return true;
    }

    public synchronized void setFlashlightEnabled(boolean enabled) {
        flashlightEnabled = enabled;
    }
}
