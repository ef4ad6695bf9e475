package com.bravero.module.live.short_video_record;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravero.base_utilities.DateUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.camera.CameraController;
import com.bravero.common.videosdk.camera.PlayerException;
import com.bravero.common.videosdk.camera.ShortVideoStateMachine;
import com.bravero.module.live.R;
import com.qihoo.livecloud.hc.HCTextureMovieEncoder;

import rx.Subscription;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Records one short video from the camera into a file: idle (1), recording (2), recorded (3), moved by the
 * {@link ShortVideoStateMachine}. A recording shorter than {@link #MIN_SECONDS} does not end; one reaching
 * {@link #MAX_SECONDS} ends by itself.
 */
public class ShortVideoRecordModel {
    static final int STATE_IDLE = 1;
    static final int STATE_RECORDING = 2;
    static final int STATE_RECORDED = 3;
    static final int MIN_SECONDS = 3;
    static final int MAX_SECONDS = 60;

    private final ShortVideoStateMachine stateMachine = ShortVideoStateMachine.create();
    private final CameraController camera = CameraController.create(false);
    private final Activity activity;
    private final ShortVideoRecordModelCallback callback;
    private final HCTextureMovieEncoder encoder;
    private final File videoFile;
    private final ProgressBar progressBar;
    private final TextView timeText;
    private final View recordButton;
    private Subscription timer;
    private int seconds;

    public ShortVideoRecordModel(Activity activity, View root, ShortVideoRecordModelCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.encoder = new HCTextureMovieEncoder(activity);
        this.videoFile = new File(activity.getCacheDir(), "short_video.mp4");
        this.progressBar = (ProgressBar) root.findViewById(R.id.record_progress);
        this.timeText = (TextView) root.findViewById(R.id.record_time);
        this.recordButton = root.findViewById(R.id.record_btn);
        progressBar.setMax(MAX_SECONDS);
        stateMachine.registerTransition(STATE_IDLE, STATE_RECORDING, StartRecordingFunction.create(this));
        stateMachine.registerTransition(STATE_RECORDING, STATE_RECORDED, StopRecordingFunction.create(this));
        stateMachine.registerTransition(STATE_RECORDED, STATE_IDLE, RetakeFunction.create(this));
        stateMachine.registerTransition(STATE_RECORDING, STATE_IDLE, IntegerPairAccessorFunction.create(this));
        recordButton.setOnClickListener(RecordClickListener.create(this));
        camera.initialize();
        startPreview();
    }

    private void startPreview() {
        try {
            camera.openCamera(camera.getCurrentCameraId()).startPreviewWithTexture(activity);
        } catch (PlayerException e) {
            ToastUtil.show(e.getMessage());
        }
    }

    /**
     * The record button: starts a recording, or ends the one running.
     */
    void onRecordClick(View view) {
        if (stateMachine.getCurrentState() == STATE_IDLE) {
            stateMachine.transitionTo(STATE_RECORDING);
        } else if (stateMachine.getCurrentState() == STATE_RECORDING) {
            stateMachine.transitionTo(STATE_RECORDED);
        }
    }

    Boolean startRecording(int from, int to) {
        seconds = 0;
        videoFile.delete();
        encoder.startRecording(new HCTextureMovieEncoder.EncoderConfig(videoFile, 360, 640, 800 * 1024, 25, 1, null, 1280, 720, 1, false), 2);
        recordButton.setSelected(true);
        showTime();
        timer = rx.Observable.interval(1L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(tick -> (int) (tick + 1))
                .doOnNext(ProgressConsumer.create(progressBar))
                .subscribe(RecordCountConsumer.create(this), ErrorLogConsumer.getInstance());
        return true;
    }

    void onRecordTick(Integer elapsed) {
        seconds = elapsed;
        showTime();
        if (seconds >= MAX_SECONDS) {
            stateMachine.transitionTo(STATE_RECORDED);
        }
    }

    Boolean stopRecording(int from, int to) {
        if (seconds < MIN_SECONDS) {
            ToastUtil.show(activity.getString(R.string.short_video_too_short, MIN_SECONDS));
            return false;
        }
        stopEncoder();
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(ZeroArgActionAdapter.create(callback));
        return true;
    }

    Boolean retake(Integer from, Integer to) {
        videoFile.delete();
        seconds = 0;
        progressBar.setProgress(0);
        showTime();
        return true;
    }

    Boolean cancelRecording(Integer from, Integer to) {
        stopEncoder();
        return retake(from, to);
    }

    private void stopEncoder() {
        if (timer != null) {
            timer.unsubscribe();
            timer = null;
        }
        encoder.stopRecording();
        recordButton.setSelected(false);
    }

    private void showTime() {
        timeText.setText(DateUtils.formatDuration(seconds));
    }

    /**
     * Drops the recording (running or done) and waits for a new one.
     */
    public void reset() {
        stateMachine.transitionTo(STATE_IDLE);
    }

    public boolean hasRecording() {
        return stateMachine.getCurrentState() != STATE_IDLE;
    }

    public int getDuration() {
        return seconds;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void release() {
        if (stateMachine.getCurrentState() == STATE_RECORDING) {
            stateMachine.transitionTo(STATE_IDLE);
        }
        camera.release();
    }
}
