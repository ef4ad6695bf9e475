/*
 * Fetches CCS data for a uid and a type parameter and caches the raw JSON reply. It replaces the
 * reply's share count with a local count and then passes the result to a listener. The background
 * step requests, parses, caches on success, then counts the local news entries under the "share"
 * channel id. The completion callback forwards the result and a plain cancel forwards null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.db.NewsDao;
import com.so.news.model.CCSModel;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.net.HttpUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;

import java.lang.reflect.Type;

/**
 * 获取CCS数据
 * 
 */
public class GetCCSTask extends BaseTask<Void, Void, Result<CCSModel>> {

    private Context context;
    private NetRequestListener<Result<CCSModel>> onNetRequestListener;
    private String uid;
    private String typeParam;

    /**
     * The fromType argument is stored as uid, and together with typeParam it forms the cache key.
     */
    public GetCCSTask(Context context, String fromType, String typeParam, NetRequestListener<Result<CCSModel>> l) {
        this.context = context;
        this.uid = fromType;
        this.typeParam = typeParam;
        this.onNetRequestListener = l;
    }

    @Override
    protected Result<CCSModel> doInBackground(Void... arg0) {
        String json = HttpUtil.get(UrlBuilder.ccsUrl(context, uid, typeParam));
        Type type = new TypeToken<Result<CCSModel>>() {}.getType();
        Gson gson = new Gson();
        Result<CCSModel> result = null;
        try {
            // A reply that fails to parse leaves result null, which skips both the caching and the
            // share update.
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only replies that parse are cached, under uid + typeParam, e.g. "abc" + "1" gives "abc1".
        if (result != null) {
            // 缓存返回数据
            AppPrefs.putString(context, uid + typeParam, json);
        }
        // Counted on every run, even when result is null. The number is stored as text, e.g. 7
        // becomes "7".
        int countByChannerlId = new NewsDao<News>(context).countByChannerlId(News.class, "share");
        // Each step of the chain is checked, since the reply may lack a data or a count block.
        if (result != null && result.getData() != null
                && result.getData().getCount() != null) {
            result.getData().getCount().setShare(countByChannerlId + "");
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCancelled(Result<CCSModel> result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Result<CCSModel> result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }

}
