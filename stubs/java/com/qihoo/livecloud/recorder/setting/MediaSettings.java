/*
 * Stand-in for the LiveCloud SDK: the capture and encoding settings of a recorder input (sizes in pixels, rates in
 * bits per second, audio in Hz and bits).
 */
package com.qihoo.livecloud.recorder.setting;

public class MediaSettings {
    private int inputVideoFormat;
    private int annexB;
    private int sourceWidth;
    private int sourceHeight;
    private int codecWidth;
    private int codecHeight;
    private int rotate;
    private int cropMode;
    private int avgBitrate;
    private int peekBitrate;
    private int fps;
    private int inputAudioFormat;
    private int outputAudioFormat;
    private int sampleRate;
    private int targetBitrate;
    private int channelConfig;
    private int sampleDepth;

    public void setInputVideoFormat(int inputVideoFormat) { this.inputVideoFormat = inputVideoFormat; }
    public void setAnnexB(int annexB) { this.annexB = annexB; }
    public void setSourceWidth(int sourceWidth) { this.sourceWidth = sourceWidth; }
    public void setSourceHeight(int sourceHeight) { this.sourceHeight = sourceHeight; }
    public void setCodecWidth(int codecWidth) { this.codecWidth = codecWidth; }
    public void setCodecHeight(int codecHeight) { this.codecHeight = codecHeight; }
    public void setRotate(int rotate) { this.rotate = rotate; }
    public void setCropMode(int cropMode) { this.cropMode = cropMode; }
    public void setAvgBitrate(int avgBitrate) { this.avgBitrate = avgBitrate; }
    public void setPeekBitrate(int peekBitrate) { this.peekBitrate = peekBitrate; }
    public void setFps(int fps) { this.fps = fps; }
    public void setInputAudioFormat(int inputAudioFormat) { this.inputAudioFormat = inputAudioFormat; }
    public void setOutputAudioFormat(int outputAudioFormat) { this.outputAudioFormat = outputAudioFormat; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public void setTargetBitrate(int targetBitrate) { this.targetBitrate = targetBitrate; }
    public void setChannelConfig(int channelConfig) { this.channelConfig = channelConfig; }
    public void setSampleDepth(int sampleDepth) { this.sampleDepth = sampleDepth; }

    /** The video rate the recorder pushes at (bits per second). */
    public int getAvgBitrate() { return avgBitrate; }

    /** The audio rate the recorder pushes at (bits per second). */
    public int getTargetBitrate() { return targetBitrate; }
}
