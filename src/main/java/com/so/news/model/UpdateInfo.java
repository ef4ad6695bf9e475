/*
 * Serializable bean holding what an update check describes: version number and name, change lines,
 * download location, message, file size and where to save the file. Each setter stores its
 * argument as given and each getter returns it, with no checks or conversions, so null and empty
 * values pass through unchanged.
 */
package com.so.news.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the only numeric field, and it reads 0 until setVersionCode is called.
     */
    private int versionCode;
    private String versionName;
    /**
     * The array is stored and returned by reference, so the caller's later edits to the array
     * passed to setUpdateContent, or to the one returned by getUpdateContent, change this object's
     * content.
     */
    private String[] updateContent;
    private String apkURL;
    private String updateMsg;
    private String fileSize;
    private String savePath;
    private String saveFileName;

    public String getApkURL() {
        return apkURL;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String[] getUpdateContent() {
        return updateContent;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setUpdateContent(String[] updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
