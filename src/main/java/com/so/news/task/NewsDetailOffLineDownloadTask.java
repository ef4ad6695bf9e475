/*
 * Downloads and caches the detail page of every news item in a list on a background thread. Items
 * that are null or already cached are skipped, and a failure on one item is logged without
 * stopping the rest. There is no progress reporting or result; the only effect is what
 * NewsUtils.saveNewsDetail stores.
 */
package com.so.news.task;

import android.content.Context;
import android.text.TextUtils;

import com.so.news.model.News;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;

import java.net.URI;
import java.util.List;

public class NewsDetailOffLineDownloadTask extends Thread {
    private List<News> news_list;
    private Context context;
    private long startTime;

    public NewsDetailOffLineDownloadTask(Context context, List<News> news_list) {
        this.context = context;
        this.news_list = news_list;
    }

    @Override
    public void run() {
        super.run();

        // A null list makes the thread end at once.
        if (news_list == null) {
            return;
        }
        for (News news : news_list) {
            if (news == null) {
                continue;
            }
            try {
                if (NewsUtils.hasNewsDetail(context, news.getU())) {
                    continue;
                }
                String wurl = news.getWurl();
                // Only items without a usable wurl (empty, or the literal text "null") are
                // fetched; for the others json stays null and nothing is saved.
                boolean urlFlag = !TextUtils.isEmpty(wurl)
                        && !"null".equals(wurl);
                String json = null;
                if (!urlFlag) {
                    boolean isTuji = ("1".equals(news.getMuti_img()));
                    URI uri = UrlBuilder.newsDetailUri(context,
                            news.getM(), news.getU(), isTuji);
                    // A missing detail URL skips just this item.
                    if (uri == null) {
                        continue;
                    }
                    startTime = System.currentTimeMillis();
                    json = HttpHelper.get(uri);
                    LogUtil.logRequestTime("NewsDetailOffLineDownloadTask",
                            uri.toURL().toString(), startTime, System.currentTimeMillis());
                }
                // An empty response is not stored, so the item is tried again on a later run.
                if (!TextUtils.isEmpty(json)) {
                    NewsUtils.saveNewsDetail(context, news.getU(), json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
