/*
 * Fetches the list of channel names and passes the parsed result to a listener. If the URL builder
 * returns null, no request is made and the result is null, as it is on any exception. Completion
 * and a cancel that carries a result both forward it, while a plain cancel tells no one.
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

import java.net.URI;
import java.util.List;

public class GetChannelsTask extends BaseTask<Void, Void, Result<List<String>>> {

    private Context context;
    private NetRequestListener<Result<List<String>>> onNetRequestListener;

    public GetChannelsTask(Context context, NetRequestListener<Result<List<String>>> l) {
        this.context = context;
        this.onNetRequestListener = l;
    }

    @Override
    protected Result<List<String>> doInBackground(Void... arg0) {
        Result<List<String>> data = null;
        try {
            URI url = UrlBuilder.channelsUrl(context);
            // A null URL skips the request, so data stays null.
            if (url != null) {
                String json = HttpUtil.get(url);
                // The TypeToken keeps the nested generic type, so the payload parses as a list of
                // strings.
                data = new Gson().fromJson(json, new TypeToken<Result<List<String>>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
	protected void onCancelled() {
		super.onCancelled();
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	protected void onCancelled(Result<List<String>> result) {
		super.onCancelled(result);
        if (onNetRequestListener != null) {
            // A cancel passes on the result it carries.
            onNetRequestListener.onNetRequest(result);
		}
	}

    @Override
    protected void onPostExecute(Result<List<String>> result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }

}
