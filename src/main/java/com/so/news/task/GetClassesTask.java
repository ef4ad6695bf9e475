/*
 * Fetches the channel class list, caches its payload as JSON under "class_list" and passes the
 * parsed result to a listener. A null URL or any exception gives null. Completion and a cancel
 * that carries a result forward it, while a plain cancel tells no one.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.model.Channel;
import com.so.news.model.Result;
import com.so.news.net.HttpUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;

import java.net.URI;
import java.util.ArrayList;

public class GetClassesTask extends BaseTask<Void, Void, Result<ArrayList<Channel>>> {

    private Context context;
    private NetRequestListener<Result<ArrayList<Channel>>> onNetRequestListener;

    public GetClassesTask(Context context, NetRequestListener<Result<ArrayList<Channel>>> l) {
        this.context = context;
        this.onNetRequestListener = l;
    }

    @Override
    protected Result<ArrayList<Channel>> doInBackground(Void... arg0) {
        Result<ArrayList<Channel>> data = null;
        try {
            URI url = UrlBuilder.classesUrl(context);
            if (url != null) {
                String json = HttpUtil.get(url);
                Gson gson = new Gson();
                data = gson.fromJson(json, new TypeToken<Result<ArrayList<Channel>>>() {}.getType());
                // Only a non-empty list is cached, so an empty or missing payload keeps the list
                // cached before.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    // Only the payload list is stored, not the whole Result wrapper, written back
                    // out by the same Gson instance.
                    AppPrefs.putString(context, "class_list", gson.toJson(data.getData()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If caching throws after a good parse, data is already set. Clearing it makes every
            // failure report null.
            data = null;
        }

        return data;
    }

    @Override
	protected void onCancelled() {
		super.onCancelled();
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	protected void onCancelled(Result<ArrayList<Channel>> result) {
		super.onCancelled(result);
        if (onNetRequestListener != null) {
            // A cancel passes on the result it carries.
            onNetRequestListener.onNetRequest(result);
		}
	}

    @Override
    protected void onPostExecute(Result<ArrayList<Channel>> result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }

}
