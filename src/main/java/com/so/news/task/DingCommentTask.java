/*
 * Sends a "ding" request for one comment id and hands the parsed reply to a listener. The
 * background step builds the URL from the context and cid, fetches JSON and parses it into a
 * Result<Object>. The completion callback and the result-carrying cancel forward that value to the
 * listener when one was given. A plain cancel forwards null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.model.Result;
import com.so.news.net.HttpUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;

public class DingCommentTask extends BaseTask<Void, Void, Result<Object>> {

    private Context context;
    private String cid;
    private NetRequestListener<Result<Object>> onNetRequestListener;

    public DingCommentTask(Context context, String cid, NetRequestListener<Result<Object>> l) {
        this.context = context;
        this.cid = cid;
        this.onNetRequestListener = l;
    }

    @Override
    protected Result<Object> doInBackground(Void... arg0) {
        // Stays null if the request or the parse throws, so the listener then receives null.
        Result<Object> result = null;
        try {
            String json = HttpUtil.get(UrlBuilder.dingUrl(context, cid));
            // The TypeToken keeps the generic type, so Gson builds a Result with an Object payload
            // rather than a raw Result.
            result = new Gson().fromJson(json, new TypeToken<Result<Object>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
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
	protected void onCancelled(Result<Object> result) {
		super.onCancelled();
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
		}
	}

    @Override
    protected void onPostExecute(Result<Object> result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }

}
