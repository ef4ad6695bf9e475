/*
 * Sends a like ("digg") for one Dynamic by issuing a GET built from its fid, nid and fp, and
 * parses the reply as a Result holding a list of strings. A null dynamic or a reply Gson cannot
 * parse yields null, and whatever is produced goes to the listener on the UI thread.
 */
package com.so.news.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.model.Dynamic;
import com.so.news.model.Result;

import java.util.List;

/**
 * 
 * 对动态点赞的异步任务
 * 
 */
public class DiggDynamicTask extends BaseTask<Void, Void, Result<List<String>>> {

    private Context context;
    private Dynamic dynamic;
    private NetRequestListener<Result<List<String>>> onNetRequestListener;

    public DiggDynamicTask(Context context, Dynamic dynamic,
            NetRequestListener<Result<List<String>>> onNetRequestListener) {
        this.onNetRequestListener = onNetRequestListener;
        this.context = context;
        this.dynamic = dynamic;
    }

    @Override
    protected Result<List<String>> doInBackground(Void... params) {
        // Without a dynamic there is nothing to identify the item, so no request is made.
        if (dynamic == null) {
            return null;
        }
        String json = HttpHelper.get(UrlBuilder.diggDynamicUrl(context,
                dynamic.getFid(), dynamic.getNid(), dynamic.getFp()));
        Gson helper = new Gson();
        Result<List<String>> result;
        try {
            result = helper.fromJson(json,
                    new TypeToken<Result<List<String>>>() {
                    }.getType());
        } catch (JsonParseException e) {
            return null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result<List<String>> result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }

}
