package com.bravero.module.wemedia.wemedia_material;

import android.os.Handler;
import android.os.Looper;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.upload.FileUploader;
import com.bravero.upload.listener.UploadCallback;

import common.utils.net.ApiClientFactory;
import common.utils.net.service.ServiceInfo;

import java.io.File;

/**
 * Uploads a picked picture or video as a material of the signed-in user: the file goes to the
 * object store in blocks (FileUploader), then savefile records it under the store's address.
 * Progress is reported in percent and every callback runs on the main thread. One upload runs at
 * a time; cancel drops the running one, whose result is then reported to nobody.
 */
public class MaterialUploader {
    static final String BUCKET = "material";
    private static final String ACCESS_KEY = "material-access-key";
    private static final String SECRET_KEY = "material-secret-key";
    private static final int SUCCESS = 20000;
    private static MaterialUploader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile UploadListener current;

    public static synchronized MaterialUploader getInstance() {
        if (instance == null) {
            instance = new MaterialUploader();
        }
        return instance;
    }

    /** Uploads a picture. */
    public void upload(String path, UploadListener listener) {
        send(path, "image", listener);
    }

    /** Uploads a video; the server transcodes it after savefile. */
    public void uploadFile(String path, UploadListener listener) {
        send(path, "video", listener);
    }

    public void cancel() {
        current = null;
    }

    private void send(String path, final String format, final UploadListener listener) {
        current = listener;
        final File file = new File(path);
        final String uid = UserSession.getCurrentUser().getReal_uid();
        final String object = uid + "/" + System.currentTimeMillis() + "_" + file.getName();
        new FileUploader(ActivityTracker.getContext(), ACCESS_KEY, SECRET_KEY).upload(BUCKET, object, file, 1, true,
                new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        if (current == listener) {
                            save(file, format, uid, ServiceInfo.server() + "/" + BUCKET + "/" + object, listener);
                        }
                    }

                    @Override
                    public void onProgress(float percent) {
                        mainHandler.post(() -> {
                            if (current == listener) {
                                listener.onProgress(percent * 100);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        finish(listener, false);
                    }
                });
    }

    private void save(File file, String format, String uid, String url, UploadListener listener) {
        String videoName = "video".equals(format) ? file.getName() : "";
        ApiClientFactory.getApiByType(9, WeMediaApi.class)
                .saveMaterialFile(url, file.length(), uid, format, file.getName(), 0, videoName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> finish(listener, response != null && response.code == SUCCESS),
                        throwable -> finish(listener, false));
    }

    private void finish(UploadListener listener, boolean success) {
        mainHandler.post(() -> {
            if (current != listener) {
                return;
            }
            current = null;
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        });
    }

    public interface UploadListener {
        void onProgress(float progress);

        void onSuccess();

        void onFailure();
    }

    /** The material host's envelope: code 20000 is success, message says why not. */
    public static class ApiResponse<T> {
        public int code;
        public String message;
        public T data;
    }

    /** What savefile answers: the new material's id. */
    public static class UploadResult {
        public String id;
    }
}
