/*
 * Fetches the subscriptions in category cls, parses the reply into a Result of Subscribe items and
 * passes it to the listener. It caches nothing and does not check the status field, so whatever
 * the server returned, including a non-zero status, reaches the listener unchanged.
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
import com.so.news.model.Result;
import com.so.news.model.Subscribe;

import java.net.URI;
import java.util.ArrayList;

public class GetSubscribeByCategoryTask extends BaseTask<Void, Void, Result<ArrayList<Subscribe>>> {
	private Context context;
	private NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener;
	private String cls;

	public GetSubscribeByCategoryTask(Context context,String cls, NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener) {
		this.context = context;
		this.cls = cls;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected Result<ArrayList<Subscribe>> doInBackground(Void... params) {
		Result<ArrayList<Subscribe>> result = null;
		try {
			URI url = UrlBuilder.getSubscribeByCategoryUrl(context,cls);
			long startTime = System.currentTimeMillis();
			String json = HttpHelper.get(url);
			LogUtil.logTime("GetSubscribeByCategoryTask", url.toURL().toString(), startTime,System.currentTimeMillis());
			Gson gson = new Gson();
			// Any exception from building the URL, making the request or parsing leaves result
			// null, which becomes the listener's failure signal.
			result = gson.fromJson(json, new TypeToken<Result<ArrayList<Subscribe>>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		// Plain cancellation carries no result, so the listener gets null.
		super.onCancelled();
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Result<ArrayList<Subscribe>> result) {
		// This variant defers to the base class and does not notify the listener.
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<ArrayList<Subscribe>> result) {
		super.onPostExecute(result);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
