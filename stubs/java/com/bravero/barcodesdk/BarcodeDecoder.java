/*
 * Stand-in for the barcode SDK's decoder (com.bravero.barcodesdk): decoding is handed to zxing
 * core, which reads QR codes and the common 1D/2D formats from a picture.
 */
package com.bravero.barcodesdk;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qihoo360.barcode.libs.BarcodeInfo;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeDecoder {

    /** Result of decoding a picture the user picked. */
    public static final int TYPE_FILE = 2;
    /** Result of decoding a camera frame. */
    public static final int TYPE_CAMERA = 4;

    public interface DecodeResultListener {
        /**
         * type tells where the picture came from (TYPE_FILE or TYPE_CAMERA); result is null when
         * the picture holds no code. May be called on a worker thread.
         */
        void onDecodeResult(int type, BarcodeInfo result);
    }

    private BarcodeDecoder() {
    }

    /**
     * The code in the picture, or null when there is none.
     */
    public static BarcodeInfo decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(binary, hints);
            return new BarcodeInfo(result.getText());
        } catch (NotFoundException e) {
            return null;
        }
    }
}
