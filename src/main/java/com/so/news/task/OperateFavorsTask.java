package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.model.Result;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;

import java.lang.reflect.Type;
import java.net.URI;

/**
 * Sends one request that changes the user's favorites on a background thread, then hands the
 * parsed reply to the listener. All request values come from the constructor; the task's own
 * params are ignored. The listener receives the parsed Result when the task finishes, and null
 * when parsing fails, an exception occurs or the task is cancelled.
 */
public class OperateFavorsTask extends BaseTask<String, Void, Result<Object>> {
    private Context context;
    private int operation;
    private String nids;

    private NetRequestListener<Result<Object>> onNetRequestListener;

    public OperateFavorsTask(Context context, String nids, String newsids, int operation, int newsTag,
                             NetRequestListener<Result<Object>> onNetRequestListener) {
        super();
        this.context = context;
        this.operation = operation;
        this.nids = nids;
        this.newsids = newsids;
        this.newsTag = newsTag;
        this.onNetRequestListener = onNetRequestListener;
    }

    private long startTime;
    private String newsids;
    private int newsTag;

    @Override
    protected Result<Object> doInBackground(String... params) {
        Result<Object> operate = null;
        try {

            // nids, newsids, operation and newsTag are passed as they are; how they become query
            // values is up to UrlBuilder.
            URI uri = UrlBuilder.operateFavorsUri(context, nids, newsids, operation, newsTag);
            startTime = System.currentTimeMillis();
            String responseStr = HttpHelper.get(uri);
            LogUtil.logRequestTime("OperateFavorsTask", uri.toURL().toString(), startTime, System.currentTimeMillis());

            Gson gson = new Gson();
            Type type = new TypeToken<Result<Object>>() {
            }.getType();
            // Any exception, including a failed request or bad JSON, leaves operate null, which is
            // returned as the result.
            operate = gson.fromJson(responseStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operate;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancellation is reported as a null result, the same as a failed request, so the listener
        // cannot tell the two apart.
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCancelled(Result<Object> result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Result<Object> result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }

}
