/*
 * Sends one fire-and-forget request recommending a news item, built from the URL, type, source,
 * comment and title given to the constructor. The reply is discarded and only the request time is
 * logged. Any failure is printed and the task still returns null.
 */
package com.so.news.task;

import android.content.Context;

import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;

import java.net.URI;

/**
 * 推荐新闻信息任务
 */
public class Recomment_NewsInfo_Task extends BaseTask<Void, Void, Void> {
    private String url, newsType, from, comment, title;
    private Context context;

    public Recomment_NewsInfo_Task(Context ct, String aurl, String aType,
                                   String aFrom, String aComment, String aTitle) {
        context = ct;
        url = aurl;
        newsType = aType;
        from = aFrom;
        comment = aComment;
        title = aTitle;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            URI uri = UrlBuilder.recommendNewsUri(context, url, newsType, from, comment,
                    title);

            long startTime = System.currentTimeMillis();
            // The response body is ignored; only whether the call throws matters, and that is only
            // printed.
            HttpHelper.get(uri);
            LogUtil.logRequestTime("Recomment_NewsInfo_Task",
                    uri.toURL().toString(), startTime, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
