/*
 * Loads a page of news for a channel, copies each item's read state over from the list already
 * shown, and hands the list to a listener. The background step fetches and parses the list and
 * records the refresh time. On completion it may also start an offline download of the items, when
 * offline download is on and the network is available. A plain cancel tells no one, while a cancel
 * that carries a result forwards it.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.model.News;
import com.so.news.net.HttpUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取频道数据
 * 
 */
public class GetChannelNewsTask extends BaseTask<Void, Void, List<News>> {

    private Context context;
    private NetRequestListener<List<News>> onNetRequestListener;
    private int len;
    private String posID;
    private String channelId;
    /**
     * The list already on screen. It is used only to look up read state by URL and is never
     * changed here.
     */
    private List<News> currentList;

    public GetChannelNewsTask(Context context, int len, String channelId, String posID,
            List<News> currentList, NetRequestListener<List<News>> l) {
        this.context = context;
        this.len = len;
        this.posID = posID;
        this.channelId = channelId;
        this.currentList = currentList;
        this.onNetRequestListener = l;
    }

    /**
     * 赋值新闻状态
     * 
     * @param current
     */
    private void copeyNewsState(News current) {
        // Nothing to copy when the new item or the old list is missing or empty.
        if (current == null || currentList == null || currentList.size() <= 0) {
            return;
        }
        // Scans the whole old list with no early exit, so if two old entries share the URL, the
        // later one's read state wins. Each new item costs one full pass, e.g. 20 new items over
        // 100 old ones is 2000 comparisons.
        for (News e : currentList) {
            String url_1 = current.getU();
            String url_2 = e.getU();
            if (url_1 != null && url_1.equals(url_2)) {
                current.setReadType(e.getReadType());
            }
        }
    }

    @Override
    protected List<News> doInBackground(Void... arg0) {
        List<News> result = null;
        try {
            String json = HttpUtil.get(UrlBuilder.channelNewsUrl(context, this.channelId, this.len, this.posID,
                    false));
            Gson gson = new Gson();
            Type type = new TypeToken<List<News>>() {}.getType();
            long curTime = System.currentTimeMillis();
            // The refresh time is saved before parsing, so it is recorded even if parsing then
            // fails.
            AppPrefs.saveRefreshTime(context, curTime, this.channelId);
            result = gson.fromJson(json, type);
            if (result != null) {
                for (News e : result) {
                    copeyNewsState(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the failure came after parsing, result was already set. Clearing it makes any
            // failure report null.
            result = null;
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCancelled(List<News> result) {
        super.onCancelled(result);
        if (onNetRequestListener != null) {
            // A cancel passes on the result it carries.
            onNetRequestListener.onNetRequest(result);
        }
    }

    @Override
    protected void onPostExecute(List<News> result) {
        super.onPostExecute(result);
        // 判断当前是否可离线下载
        boolean enableDownload = AppPrefs.isOfflineDownloadEnabled(context);

        // 判断是是否无网络
        boolean unavailableNetwork = NewsUtils.isNetworkUnavailable(context);

        if (result != null && enableDownload && !unavailableNetwork) {
            // The download gets its own copy of the list, so later changes to the list the
            // listener receives do not affect it.
            ArrayList<News> datas = new ArrayList<News>();
            datas.addAll(result);
            NewsDetailOffLineDownloadTask s = new NewsDetailOffLineDownloadTask(context, datas);
            // Started before the listener is told.
            s.start();
        }
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }
}
