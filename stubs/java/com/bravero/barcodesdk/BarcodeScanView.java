/*
 * Stand-in for the barcode SDK's scan view (com.bravero.barcodesdk): shows the frame of the
 * stand-in camera (CameraManager) and decodes frames or a picked picture with BarcodeDecoder
 * (zxing) on a worker thread.
 */
package com.bravero.barcodesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanView extends FrameLayout {

    public interface OnErrorListener {
        /** error 1: the camera cannot open; 2: it stopped working. */
        void onError(BarcodeScanView view, int error);
    }

    public interface OnPreparedListener {
        void onPrepared(BarcodeScanView view);
    }

    /** Pause between two camera frames while no code is found, in ms. */
    private static final long FRAME_INTERVAL = 300L;

    private final ImageView preview;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private BarcodeDecoder.DecodeResultListener resultListener;
    private View cursorView;
    private boolean autoPrepare = true;
    private boolean previewing;
    private boolean decoding;
    private int decoderType;

    public BarcodeScanView(Context context) {
        this(context, null);
    }

    public BarcodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScanCursorView(View cursorView) {
        this.cursorView = cursorView;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDecodeResultListener(BarcodeDecoder.DecodeResultListener listener) {
        resultListener = listener;
    }

    /**
     * true: starting the preview also prepares the camera for decoding (OnPreparedListener).
     */
    public void setAutoPrepareMode(boolean autoPrepare) {
        this.autoPrepare = autoPrepare;
    }

    /**
     * The formats looked for (2: QR codes); the stand-in decoder reads every format it knows.
     */
    public void setDecoderType(int type) {
        decoderType = type;
    }

    public boolean needsRestart() {
        return !previewing;
    }

    public void startPreview() {
        previewing = true;
        preview.setImageBitmap(CameraManager.getInstance().takeFrame());
        if (autoPrepare && preparedListener != null) {
            mainHandler.post(() -> {
                if (previewing && preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            });
        }
    }

    public void stopPreview() {
        previewing = false;
        decoding = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Decodes the current camera frame; the result comes as TYPE_CAMERA.
     */
    public void startDecode() {
        decoding = true;
        decodeFrame();
    }

    /**
     * Decodes the next camera frame after the last one held no code.
     */
    public void continueDecode() {
        if (decoding && previewing) {
            mainHandler.postDelayed(this::decodeFrame, FRAME_INTERVAL);
        }
    }

    private void decodeFrame() {
        if (!decoding || !previewing) {
            return;
        }
        final Bitmap frame = CameraManager.getInstance().takeFrame();
        preview.setImageBitmap(frame);
        worker.execute(() -> deliver(BarcodeDecoder.TYPE_CAMERA, BarcodeDecoder.decode(frame)));
    }

    /**
     * Decodes a picture the user picked; the result comes as TYPE_FILE.
     */
    public void decodeImage(final Uri uri) {
        final Context context = getContext().getApplicationContext();
        worker.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deliver(BarcodeDecoder.TYPE_FILE, BarcodeDecoder.decode(bitmap));
        });
    }

    private void deliver(int type, com.qihoo360.barcode.libs.BarcodeInfo result) {
        if (type == BarcodeDecoder.TYPE_CAMERA && result != null) {
            decoding = false;
        }
        if (resultListener != null) {
            resultListener.onDecodeResult(type, result);
        }
    }

    public void release() {
        stopPreview();
        worker.shutdownNow();
    }
}
