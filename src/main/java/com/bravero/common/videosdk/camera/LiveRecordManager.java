/*
 * Drives a camera live broadcast. It sets up a GL renderer and encoder on a GLSurfaceView and
 * opens the camera preview when the renderer reports a surface. Once startLive is called, it
 * creates a LiveCloudRecorder whose callbacks bind the camera or encoder as the stream input.
 * Recorder state codes and network type switches become LiveCreateException events, which are
 * posted to the Android main thread and handed to the registered listeners. The camera controller
 * sits in a static field, so the latest create call owns it for every instance. Callers use
 * create, then startLive, and finally release or destroy.
 */
package com.bravero.common.videosdk.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;

import com.bravero.base_utilities.NetworkState;
import com.bravero.common.videosdk.R;
import com.bravero.common.videosdk.api.UrlConfig;
import com.bravero.common.videosdk.model.GiveMeSnResult;
import com.bravero.common.videosdk.model.LiveCreateResult;
import com.bravero.log2.Logger2;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.hc.HCCameraSurfaceRenderer;
import com.qihoo.livecloud.hc.HCTextureMovieEncoder;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Stats;

import common.utils.eventbus.QEventBus;
import common.utils.utils.ImageUtils;

import rx.Subscriber;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRecordManager implements NetworkState.NetworkChangeListener {
    /**
     * Shared by all instances. Each create replaces it, and release releases whichever controller
     * is current at that moment.
     */
    private static CameraController cameraHolder = null;

    /**
     * Held weakly so the manager does not keep the view's context alive; release sets it to null.
     */
    private WeakReference<Context> contextRef;

    private LiveCloudRecorder recorder;

    /**
     * Package-visible so SurfaceCallback can request redraws through the view.
     */
    WeakReference<GLSurfaceView> surfaceViewRef;

    /**
     * Written by SurfaceCallback when the renderer supplies a texture; startCameraPreview hands it
     * to the camera session.
     */
    SurfaceTexture surfaceTexture;

    private HCCameraSurfaceRenderer renderer;

    private HCTextureMovieEncoder movieEncoder;

    /**
     * Last non-null network seen, compared by type name to detect a switch.
     */
    private NetworkInfo networkInfo;

    private boolean highQualityEnabled = true;

    private boolean muted = false;

    private boolean liveStarted = false;

    /**
     * True once the preview is running for the current orientation. A stop, a failure or an
     * orientation change clears it so the next startCameraPreview restarts the preview.
     */
    private boolean cameraStarted = false;

    /**
     * -1 matches no Android orientation constant, so the first startCameraPreview records the real
     * value and forces a preview start.
     */
    private int lastOrientation = -1;

    /**
     * Selects the input path everywhere below. With support, the renderer's encoder feeds the
     * recorder; without it, the recorder takes the camera directly.
     */
    private boolean beautySupported = HCCameraSurfaceRenderer.isMeiyanSupported();

    private boolean watermarkEnabled = true;

    /**
     * Errno from the latest sn result. A nonzero value triggers a retry inside requestSn.
     */
    private int lastErrno = 0;

    private boolean professionalMode = false;

    /**
     * Event callbacks in insertion order, kept free of duplicates by addListener.
     */
    private List<rx.functions.Action1<LiveCreateException>> listeners = new ArrayList<>();

    /**
     * The controller is built before bindSurface because bindSurface initializes it. The bus and
     * network registrations made here are undone in release. A null surface view, or one with no
     * context, yields a manager with no renderer and no context.
     */
    public static LiveRecordManager create(GLSurfaceView surfaceView, boolean professional) {
        cameraHolder = CameraController.create(professional);
        LiveCloudRecorder.init();
        LiveRecordManager recordManager = new LiveRecordManager();
        QEventBus.getEventBus().register(recordManager);
        NetworkState.addListener(recordManager);
        recordManager.bindSurface(surfaceView, professional);
        return recordManager;
    }

    /**
     * The recorder is stopped and released first. Then the renderer stops recording and its pause
     * is queued with queueEvent so it runs on the view's GL thread. Only after that are the
     * references dropped and the camera controller released.
     */
    public void release() {
        liveStarted = false;
        QEventBus.getEventBus().unregister(this);
        NetworkState.removeListener(this);
        if (recorder != null) {
            recorder.setCloudPreviewCallback(null);
            recorder.stop(0);
            recorder.release();
            recorder = null;
        }
        if (renderer != null) {
            renderer.stopRecording();
            if (surfaceViewRef != null && surfaceViewRef.get() != null) {
                surfaceViewRef.get().queueEvent(PausingRunnable.create(this));
            }
        }
        surfaceViewRef = null;
        contextRef = null;
        highQualityEnabled = true;
        cameraHolder.release();
    }

    /**
     * Reached only through PausingRunnable, on the GL thread, during release.
     */
    final void pauseRenderer() {
        renderer.notifyPausing();
    }

    private void bindSurface(GLSurfaceView surfaceView, boolean professional) {
        if (surfaceView != null && surfaceView.getContext() != null) {
            cameraHolder.initialize();
            contextRef = new WeakReference<Context>(surfaceView.getContext());
            surfaceViewRef = new WeakReference<GLSurfaceView>(surfaceView);
            initRenderer(professional);
        }
    }

    /**
     * Does nothing unless both the view and its context are still reachable. The GLES version must
     * be set before setRenderer, which GLSurfaceView requires.
     */
    private void initRenderer(boolean professional) {
        if (surfaceViewRef != null && surfaceViewRef.get() != null && contextRef != null && contextRef.get() != null) {
            Logger2.debug("LiveRecordManager - initRenderer");

            professionalMode = professional;

            surfaceViewRef.get().setEGLContextClientVersion(2); // select GLES 2.0

            movieEncoder = new HCTextureMovieEncoder(contextRef.get());

            renderer = new HCCameraSurfaceRenderer(movieEncoder, new SurfaceCallback(this), contextRef.get(), 1);

            // Called only after the renderer exists, because setBeautyIndex is a no-op while
            // renderer is null.
            setBeautyIndex(0.7f);
            // Professional mode uses a 720x1280 preview at 1024*1000 = 1,024,000 bps. Otherwise it
            // uses 360x640 at 650*1024 = 665,600 bps.
            if (professional) {
                renderer.setCameraPreviewSize(720, 1280, 8, 1);
                renderer.setBitrate(1024 * 1000);
                renderer.setEncoderQuality(2);     // 编码的大小质量选择
            } else {
                renderer.setCameraPreviewSize(360, 640, 8, 2);                   // 预览尺寸高宽和格式
                renderer.setBitrate(650 * 1024);                                                        // 码率
                renderer.setEncoderQuality(1);     // 编码的大小质量选择
            }
            renderer.SetIsFrontCamera(false);                 // 渲染的时候要知道是前置还是后置摄像头

            surfaceViewRef.get().setRenderer(renderer);
            // With WHEN_DIRTY the view draws only when requestRender is called, which happens once
            // per available camera frame through FrameAvailableListener.
            surfaceViewRef.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }

    /**
     * Ignored when the device lacks beauty support or no renderer was built.
     */
    public void setBeautyIndex(float beautyIndex) {
        if (renderer != null && beautySupported) {
            renderer.setMeiyanIndex(beautyIndex);
        }
    }

    public float getBeautyIndex() {
        return renderer != null ? renderer.getMeiyanIndex() : 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        // Posts code 15 only when the type name differs from the stored one. The first non-null
        // info always posts, since nothing is stored yet. Example: WIFI followed by WIFI posts
        // once, while WIFI followed by MOBILE posts twice. A null info is ignored and leaves the
        // stored value as it was.
        if (networkInfo != null && (this.networkInfo == null || !networkInfo.getTypeName().equals(this.networkInfo.getTypeName()))) {
            this.networkInfo = networkInfo;
            postEvent(new LiveCreateException(null, 15, 0));
        }
    }

    /**
     * Delegates to startCameraPreview, so only a PlayerException reaches the caller.
     */
    public void startPreview() throws PlayerException {
        startCameraPreview();
    }

    public void stopPreview() {
        stopCameraPreview();
    }

    /**
     * Same teardown as release.
     */
    public void destroy() {
        release();
    }

    private int requestSn(String uuid, String sn, String url, String sid, String appKey) {
        return requestSn(uuid, sn, url, sid, appKey, 1);
    }

    /**
     * Sends the request on the io scheduler and handles the reply on the main thread. Each
     * failure, whether an error or a nonzero errno, calls again with attempt + 1 while attempt <
     * 3. A chain started at 1 therefore makes at most three requests.
     */
    private int requestSn(final String uuid, final String sn, final String url, final String sid, final String appKey, final int attempt) {
        LiveApi.giveMeSn(uuid, sn, url, sid, appKey).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<GiveMeSnResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                retrySn();
            }

            @Override
            public void onNext(GiveMeSnResult result) {
                lastErrno = result.getErrno();
                if (lastErrno != 0) {
                    retrySn();
                }
            }

            private void retrySn() {
                if (attempt < 3) {
                    requestSn(uuid, sn, url, sid, appKey, attempt + 1);
                }
            }
        });
        // The request runs asynchronously and retries itself up to 3 times, so the caller sees
        // it as issued.
        return 0;
    }

    /**
     * Returns null when result is null. Otherwise it returns a subject that emits one null item
     * and completes when the recorder reports event 7. The recorder is configured and prepared
     * here, but its input is bound and start is called only in scheduleCallback.
     */
    public rx.Observable<Void> startLive(final LiveCreateResult result) {
        rx.subjects.Subject ret = null;
        if (result != null) {
            liveStarted = true;
            // Serialized so onNext and onCompleted stay ordered whatever thread the recorder calls
            // back on. Being a PublishSubject, it delivers the item only to subscribers attached
            // before event 7.
            final rx.subjects.Subject subject = new rx.subjects.SerializedSubject(rx.subjects.PublishSubject.create());
            ret = subject;
            LiveCloudConfig config = LiveCloudConfigFactory.getInstance().createConfigFromResult(result);
            Stats.test_setNotifyUrl(UrlConfig.getQosUrl(), UrlConfig.getFeedbackUrl(), "");
            Stats.userStart(result.getUuid(), result.getUid(), "live_btime", config.getNet(), result.getSn());
            recorder = LiveCloudRecorder.staticCreate(false);

            recorder.test_setSchedulingUrl(UrlConfig.getBaseUrl());

            recorder.setConfig(config);
            recorder.createSession(LiveCloudConfigFactory.getInstance().createResultPublishSettings(result));

            // Stream options sent to scheduling as a JSON string. A failed put skips only the keys
            // after it.
            JSONObject userData = new JSONObject();
            try {
                userData.put("trans", result.getTranscode());
                userData.put("shake", result.getAntiShake());
                userData.put("record", result.getHasReplay());
                userData.put("interlaced", result.getTransportFormat());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            recorder.setScheduleUserData(userData.toString());
            recorder.prepare();
            recorder.setCallBack(new RecorderCallBack() {
                @Override
                public void snCallback(int sessionId, String sn) {

                }

                @Override
                public void scheduleCallback(int sessionId, int proto, String sn, String key, String rtmpAddr) {
                    result.setSn(sn);
                    MediaSettings settings = LiveCloudConfigFactory.getInstance().createMediaSettings(
                            cameraHolder.getCurrentSession().getCameraId() == cameraHolder.getBackCameraId(),
                            highQualityEnabled, beautySupported);
                    // With beauty support, the input uses mode 2 with no camera, and movieEncoder
                    // is given the recorder to publish through. Otherwise it uses mode 0 with the
                    // camera itself.
                    recorder.setInput(contextRef.get(),
                            beautySupported ? 2 : 0,
                            beautySupported ? null : cameraHolder.getCurrentSession().getCamera(),
                            settings);
                    if (beautySupported && movieEncoder != null) {
                        movieEncoder.setPublish(recorder);
                    }
                    addWatermark();
                    recorder.start();
                }

                @Override
                public void onEncodedMessage(int sessionId, int type, ByteBuffer bb, int size, long timeStamp) {

                }

                @Override
                public void recorderState(int sessionId, int event, int param, String ctx) {
                    // Maps recorder events to LiveCreateException codes: -1 to -8, -999 and 1000
                    // give 6; 2 gives 13; 3 gives 7; 5 gives 2; 6 gives 12; -200 gives 10. Event 7
                    // completes the startLive observable, events 0 and 1 request an sn, and any
                    // other event is ignored.
                    switch (event) {
                        case -1:
                        case -999:
                        case -2:
                        case -3:
                        case -4:
                        case -5:
                        case -6:
                        case -7:
                        case -8:
                        case 1000:
                            postEvent(new LiveCreateException(result, 6, event));
                            break;
                        case 2:
                            postEvent(new LiveCreateException(result, 13, event));
                            break;
                        case 3:
                            postEvent(new LiveCreateException(result, 7, event));
                            break;
                        case 5:
                            postEvent(new LiveCreateException(result, 2, event));
                            break;
                        case 6:
                            postEvent(new LiveCreateException(result, 12, event));
                            break;
                        case 7:
                            subject.onNext((Object) null);
                            subject.onCompleted();
                            break;
                        case 0:
                        case 1:
                            // requestSn returns 0 as soon as the request is issued and does its
                            // own retrying, so this loop ends after a single call.
                            int errno;
                            int count = 0;
                            do {
                                errno = requestSn(result.getUuid(), result.getSn(), null, result.getUuid(), result.getAppKey());
                                count++;
                            } while (errno != 0 && count < 3);
                            break;
                        case -200:
                            postEvent(new LiveCreateException(result, 10, event));
                            break;
                    }
                }
            });

            Logger2.debug("LiveRecordManager - pushStreamToWs, setInput");
        }

        return ret;
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    /**
     * While no recorder exists, neither the flag nor the recorder changes.
     */
    public void toggleMute() {
        if (recorder != null) {
            muted = !muted;
            recorder.setMute(muted);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * A running recorder is rebound after the switch, because the media settings depend on which
     * camera is current. The watermark is then added again.
     */
    public void switchCamera() {
        if (cameraHolder != null) {
            cameraHolder.switchCamera();
            if (recorder != null) {
                MediaSettings settings = LiveCloudConfigFactory.getInstance().createMediaSettings(
                        cameraHolder.getCurrentSession().getCameraId() == cameraHolder.getBackCameraId(),
                        highQualityEnabled, beautySupported);
                recorder.setInput(contextRef.get(),
                        beautySupported ? 2 : 0,
                        beautySupported ? null : cameraHolder.getCurrentSession().getCamera(),
                        settings);
                addWatermark();
            }
        }
    }

    /**
     * False when there is no controller or no current session.
     */
    public boolean isFrontCamera() {
        return cameraHolder != null && cameraHolder.getCurrentSession() != null
                && cameraHolder.getCurrentSession().getCameraId() == cameraHolder.getFrontCameraId();
    }

    public boolean isLightOn() {
        return cameraHolder != null && cameraHolder.getCurrentSession() != null ?
            cameraHolder.getCurrentSession().isFlashOn() : false;
    }

    public void setLightOn(boolean on) {
        if (cameraHolder != null && cameraHolder.getCurrentSession() != null) {
            cameraHolder.getCurrentSession().setFlashOn(on);
        }
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1; on March 5 this yields 3月5日的直播.
     */
    public String getDefaultTitle() {
        Calendar calendar = Calendar.getInstance();
        return String.format("%s月%s日的直播", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * An action that ImageUtils.isEqual matches with one already held is not added a second time.
     */
    public void addListener(rx.functions.Action1<LiveCreateException> action) {
        boolean found = false;
        for (rx.functions.Action1<LiveCreateException> each : listeners) {
            if (ImageUtils.isEqual(action, each)) {
                found = true;
                break;
            }
        }
        if (!found) {
            listeners.add(action);
        }
    }

    /**
     * Removes only the first matching entry and breaks immediately, so the loop never continues
     * over the modified list.
     */
    public void removeListener(rx.functions.Action1<LiveCreateException> action) {
        for (rx.functions.Action1<LiveCreateException> each : listeners) {
            if (ImageUtils.isEqual(action, each)) {
                listeners.remove(each);
                break;
            }
        }
    }

    /**
     * Listeners receive events on the main thread in a later task, even when the event comes from
     * a recorder or network callback.
     */
    private void postEvent(LiveCreateException event) {
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(ExceptionDispatchAction.create(this, event));
    }

    /**
     * Each listener runs inside its own try block, so one that throws does not stop the rest.
     */
    void notifyListeners(LiveCreateException event) {
        for (rx.functions.Action1<LiveCreateException> listener : listeners) {
            try {
                listener.call(event);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports 0 while no recorder exists.
     */
    public long getUploadSpeed() {
        return recorder == null ? 0 : recorder.getUploadSpeed(1);
    }

    public void setWatermarkEnabled(boolean enable) {
        watermarkEnabled = enable;
    }

    /**
     * inScaled=false keeps each logo at its resource pixel size regardless of screen density, so
     * the offsets below use its unscaled width and height. Professional mode places the logo at x
     * = 1232 - width, y = 720 - height - 48, which is (1132, 632) for a 100x40 logo. The 360p
     * beauty path uses 616 - width and 360 - height - 24, giving (516, 296).
     */
    private void addWatermark() {
        if (watermarkEnabled) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            if (professionalMode) {
                Bitmap waterLogo = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.ic_watermark, options);
                if (waterLogo != null) {
                    movieEncoder.addWaterMark(waterLogo, 1232 - waterLogo.getWidth(), 720 - waterLogo.getHeight() - 48);
                }
            } else {
                if (beautySupported) {
                    Bitmap waterLogo = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.ic_watermark_360p, options);
                    if (waterLogo != null) {
                        movieEncoder.addWaterMark(waterLogo, 616 - waterLogo.getWidth(), 360 - waterLogo.getHeight() - 24);
                    }
                } else {
                    // Without beauty support the watermark is given to the recorder rather than
                    // the encoder. For a 40-pixel-high logo the first offset is 720 - 40 - 48 =
                    // 632.
                    Bitmap waterLogo = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.ic_watermark_soft, options);
                    if (waterLogo != null) {
                        recorder.setWaterMarkState(true);
                        recorder.addWaterMark(waterLogo, 720 - waterLogo.getHeight() - 48, 48, 0);
                    }
                }
            }
        }
    }

    /**
     * Opens the current camera and binds the renderer's texture. It starts the preview only if it
     * is not already running for this orientation, and an orientation change forces a restart.
     * When live, it also rebinds the recorder input, adds the watermark again and resumes
     * recording. Any failure clears cameraStarted; only a PlayerException is rethrown, and
     * everything else is logged.
     */
    final void startCameraPreview() throws PlayerException {
        try {
            Logger2.debug("LiveRecordManager - startCameraPreview, openCamera 1");

            cameraHolder.openCamera(cameraHolder.getCurrentCameraId());

            Logger2.debug("LiveRecordManager - startCameraPreview, openCamera 2");

            if (lastOrientation != contextRef.get().getResources().getConfiguration().orientation) {
                cameraStarted = false;
                lastOrientation = contextRef.get().getResources().getConfiguration().orientation;
            }
            cameraHolder.getCurrentSession().setSurfaceTexture(surfaceTexture);
            // The context must be an Activity. Any other kind fails this cast, which the catch
            // below logs and swallows.
            if (!cameraStarted && cameraHolder.getCurrentSession().startPreviewWithTexture((Activity) contextRef.get())) {
                cameraStarted = true;

                if (recorder != null && isLiveStarted() && contextRef.get() != null) {

                    Logger2.debug("LiveRecordManager - surfaceCreated, setInput");

                    MediaSettings settings = LiveCloudConfigFactory.getInstance().createMediaSettings(
                            cameraHolder.getCurrentSession().getCameraId() == cameraHolder.getBackCameraId(),
                            highQualityEnabled, beautySupported);

                    recorder.setInput(contextRef.get(),
                            beautySupported ? 2 : 0,
                            beautySupported ? null : cameraHolder.getCurrentSession().getCamera(),
                            settings);
                    addWatermark();
                    Logger2.debug("LiveRecordManager - surfaceCreated, resumeRecorder");

                    recorder.resumeRecorder();
                }
            }
        } catch (Throwable ex) {
            cameraStarted = false;
            Logger2.debug("LiveRecordManager - startCameraPreview, got some exception, e = " + ex.getMessage());
            ex.printStackTrace();
            if (ex instanceof PlayerException) {
                throw ex;
            }
        }
    }

    /**
     * Acts only when a camera is held. Clearing cameraStarted lets the next startCameraPreview
     * restart the preview. A live recorder is paused here, matching the resumeRecorder call in
     * startCameraPreview. Exceptions are logged, not thrown.
     */
    private void stopCameraPreview() {
        try {
            if (cameraHolder.getCurrentSession() != null && cameraHolder.getCurrentSession().getCamera() != null) {
                Logger2.debug("LiveRecordManager - stopCameraPreview, closeCamera");
                cameraHolder.getCurrentSession().stopPreview();
                cameraHolder.getCurrentSession().releaseCamera();
                cameraStarted = false;

                if (recorder != null && isLiveStarted()) {
                    Logger2.debug("LiveRecordManager - surfaceDestroyed, pauseRecorder");

                    recorder.pauseRecorder();
                }
            }
        } catch (Throwable ex) {
            Logger2.debug("LiveRecordManager - stopCameraPreview, got some exception, e = " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
