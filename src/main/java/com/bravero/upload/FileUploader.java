/*
 * Uploads a file to a bucket through OssUploader on a background thread, then reports success or
 * failure on the main thread. Each call builds an UploadPolicy from its arguments and counts
 * itself as running. When the count falls to zero on the main thread, the worker looper is quit,
 * and the next upload starts a fresh thread.
 */
package com.bravero.upload;

import android.content.Context;

import com.bravero.upload.listener.UploadCallback;

import java.io.File;

public final class FileUploader {

    private OssUploader client;
    private BackgroundExecutor executor;

    /**
     * Guarded by this; counts uploads from submission until their main-thread completion runs.
     */
    private int runningCount;

    public FileUploader(Context context, String accessKey, String secretKey) {
        client = new OssUploader(context, accessKey, secretKey);
        executor = new BackgroundExecutor();
    }

    public void upload(final String bucket, final String object, final File file, final int parallel,
                         final boolean insertOnly, final UploadCallback callback) {

        final UploadPolicy strategy = new UploadPolicy();
        strategy.bucket = bucket;
        strategy.objectName = object;
        strategy.fileSize = file.length();
        strategy.parallel = parallel;
        // The boolean flag is stored as 1 or 0.
        strategy.insertOnly = insertOnly ? 1 : 0;
        synchronized (this) {
            runningCount++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ObjectRequestResult result = client.upload(strategy, file, callback);
                // A null result from client.upload is reported as failure, anything else as
                // success.
                executor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (FileUploader.this) {
                            runningCount--;
                            // Example: two uploads give a count of 2. When the first ends the
                            // count is 1 and the thread stays; when the second ends it is 0 and
                            // the looper quits.
                            if(runningCount == 0) {
                                executor.quit();
                            }
                        }
                        if(result == null){
                            if(callback != null){
                                callback.onFailure();
                            }
                        }else {
                            if(callback != null){
                                callback.onSuccess();
                            }
                        }
                    }
                });
            }
        });
    }
}
