/*
 * Sends a dislike request for a news URL with its nt value and logs how long the request took. The
 * reply is not read and no listener is told.
 */
package com.so.news.task;

import android.content.Context;

import com.so.news.net.HttpUtil;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;

import java.net.URI;

public class Dislike_Task extends BaseTask<Void, Void, Void> {

    private Context context;
    private String url;
    private String nt;
    private long startTime;

    public Dislike_Task(Context context, String url, String nt) {
        this.context = context;
        this.url = url;
        this.nt = nt;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            URI uri = UrlBuilder.dislikeUrl(context, url, nt);
            // Timing starts after the URI is built, so only the request itself is measured.
            startTime = System.currentTimeMillis();
            HttpUtil.get(uri);
            long endTime = System.currentTimeMillis();
            LogUtil.log("Dislike_Task", uri.toURL().toString(), startTime, endTime);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return null;
    }

}
