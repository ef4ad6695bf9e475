/*
 * Fetches a list of hot keywords in the background and passes it to the listener when done. The
 * response body is parsed directly as a JSON array of HotNews, with no Result wrapper. The request
 * URI is built with a fixed string argument, and the request's duration is logged.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;
import com.so.news.model.HotNews;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

public class GetKeywordsTask extends BaseTask<Void, Void, List<HotNews>> {
	private Context context;
	private NetRequestListener<List<HotNews>> onNetRequestListener;

	public GetKeywordsTask(Context context, NetRequestListener<List<HotNews>> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected List<HotNews> doInBackground(Void... params) {
		List<HotNews> result = null;
		try {
			URI url = UrlBuilder.buildKeywords(context, "BC076E39784D7B27");
			long start = System.currentTimeMillis();
			String value = HttpHelper.get(url);
			long end = System.currentTimeMillis();
			LogUtil.logRequest("HotNewsTask", url.toURL().toString(), start, end);
	
			Gson gson = new Gson();
			Type listType = new TypeToken<List<HotNews>>() {}.getType();
			result = gson.fromJson(value, listType);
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
	protected void onCancelled(List<HotNews> result) {
		super.onCancelled(result);
	}
	
	@Override
	protected void onPostExecute(List<HotNews> result) {
		// Unlike the other tasks here, the listener is notified before the superclass callback
		// runs.
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
		super.onPostExecute(result);
	}
}
