/*
 * Downloads a file from a URL into local storage and reports the saved path to a listener. The
 * file name is made from the URL plus the URL's final extension, and the file goes into a fixed
 * folder under the storage path. On any failure the listener receives null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.os.Build;

import com.so.news.net.HttpUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.util.NewsUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 下载文件
 *
 */

public class DownloadTask extends BaseTask<Void, Void, String> {

    private NetRequestListener<String> onNetRequestListener;
    private String url;

    public DownloadTask(String url, NetRequestListener<String> l) {
        this.url = url;
        this.onNetRequestListener = l;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        OutputStream os = null;
        try {
            String temp = url.substring(url.lastIndexOf("."));
            String name = NewsUtils.toFileName(url) + temp;
            String path = NewsUtils.getStoragePath() + "360news/" + name; // 保存文件的路径
            os = new FileOutputStream(path);
            // The whole response body is written into the file before the path is returned. The
            // finally block closes the stream on success and on failure.
            HttpUtil.getEntity(url).writeTo(os);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                    os.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, so the listener is given null.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(null);
        }
    }

    /**
     * Hands the result to the parent's handling without touching the listener here.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }

}
