/*
 * Stand-in for the LiveCloud SDK's texture encoder (a device piece): takes the camera texture's frames while recording,
 * hands one encoded frame per frame to the recorder it publishes to, and, given an output file, writes the recording
 * there (a header naming its size, then one record per frame: not a playable video). Keeps the watermarks it is given.
 */
package com.qihoo.livecloud.hc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.gp.recorder.watermark.GPWaterMarkForHRecordManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HCTextureMovieEncoder {
    /** What the encoder is started with. */
    public static class EncoderConfig {
        final File outputFile;
        final int width;
        final int height;

        public EncoderConfig(File outputFile, int width, int height, int bitRate, int fps, int iFrameInterval, EGLContext sharedContext,
                             int inputWidth, int inputHeight, int scale, boolean softEncode) {
            this.outputFile = outputFile;
            this.width = width;
            this.height = height;
        }
    }

    private final GPWaterMarkForHRecordManager waterMarks = new GPWaterMarkForHRecordManager();
    private LiveCloudRecorder publish;
    private volatile boolean recording;
    private long frames;
    private OutputStream output;

    public HCTextureMovieEncoder(Context context) {
    }

    public void setPublish(LiveCloudRecorder recorder) {
        this.publish = recorder;
    }

    public boolean addWaterMark(Bitmap bitmap, int x, int y) {
        return waterMarks.addWaterMark(bitmap, x, y);
    }

    public synchronized void startRecording(EncoderConfig config, int recordingMode) {
        recording = true;
        frames = 0;
        if (config.outputFile != null) {
            try {
                output = new FileOutputStream(config.outputFile);
                output.write(("stand-in recording " + config.width + "x" + config.height + "\n").getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                output = null;
            }
        }
    }

    public synchronized void stopRecording() {
        recording = false;
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            output = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void setTextureId(int textureId) {
    }

    public void SetIsNeedMirro(boolean mirror) {
    }

    public void SetMeiyanIndex(float index) {
    }

    public void updateSharedContext(EGLContext context) {
    }

    public synchronized void frameAvailable(SurfaceTexture texture) {
        if (!recording) return;
        byte[] frame = ("frame " + (++frames) + "\n").getBytes(StandardCharsets.US_ASCII);
        if (publish != null) publish.videoInput(frame, frame.length, frames);
        if (output != null) {
            try {
                output.write(frame);
            } catch (IOException ignored) {
            }
        }
    }
}
