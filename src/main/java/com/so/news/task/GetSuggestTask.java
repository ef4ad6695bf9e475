/*
 * Requests search suggestions for word and strips the wrapper around the JSON in the reply. It
 * then parses that JSON twice: once as a ResponseBean, and once as a Suggest that becomes the
 * bean's data. The bean goes to the listener on completion, while both cancel variants tell the
 * listener null.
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
import com.so.news.model.ResponseBean;
import com.so.news.model.Suggest;

import java.net.URI;

public class GetSuggestTask extends BaseTask<Void, Void, ResponseBean<Suggest>> {
	private Context context;
	private NetRequestListener<ResponseBean<Suggest>> onNetRequestListener;
	private String word;
	private long startTime;

	public GetSuggestTask(Context context, String word, NetRequestListener<ResponseBean<Suggest>> onNetRequestListener) {
		this.context = context;
		this.word = word;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected ResponseBean<Suggest> doInBackground(Void... params) {
		try {
			URI url = UrlBuilder.getSuggestUrl(context, word); 
			startTime = System.currentTimeMillis();
			String result = HttpHelper.get(url);
			LogUtil.logTime("getSuggest", url.toURL().toString(), startTime,System.currentTimeMillis());
			// Keep only the JSON between the first '(' and the last ')'
			String json = result.substring(result.indexOf("(") + 1, result.lastIndexOf(")"));
			Gson gson = new Gson();
			ResponseBean<Suggest> response = gson.fromJson(json, new TypeToken<ResponseBean<Suggest>>() {}.getType());
			// The Suggest is read from the same top-level JSON, so its fields sit beside the
			// bean's own fields, not under a nested key.
			response.setData(gson.fromJson(json, Suggest.class));
			if(response != null) {
				return response;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(ResponseBean<Suggest> result) {
		super.onCancelled(result);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@Override
	protected void onPostExecute(ResponseBean<Suggest> result) {
		super.onPostExecute(result);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
