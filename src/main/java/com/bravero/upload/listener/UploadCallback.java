/*
 * Receives upload outcomes; FileUploader calls onSuccess or onFailure on the main thread.
 */
package com.bravero.upload.listener;

public interface UploadCallback {
    void onSuccess();
    void onProgress(float percent);
    void onFailure();
}
