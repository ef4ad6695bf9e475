/*
 * Asks the server which of the given news ids are favored and parses the reply into a Result
 * holding a FavorStatus list. doInBackground performs one timed GET. onPostExecute passes the
 * parsed value to the listener, and a cancel passes null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.model.FavorStatus;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;

import java.net.URI;
import java.util.ArrayList;

public class IsFavoredTask extends BaseTask<String, Void, com.so.news.model.Result<ArrayList<FavorStatus>>> {
	/**
	 * Written just before the GET and read only for the timing log.
	 */
	private long startTime;
	private Context context;
	private ArrayList<String> nids;

	private NetRequestListener<com.so.news.model.Result<ArrayList<FavorStatus>>> onNetRequestListener;

	public IsFavoredTask(Context context, ArrayList<String> nids, NetRequestListener<com.so.news.model.Result<ArrayList<FavorStatus>>> onNetRequestListener) {
		super();
		this.context = context;
		this.nids = nids;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected com.so.news.model.Result<ArrayList<FavorStatus>> doInBackground(String... params) {

		// Pre-filled so that an exception before or during parsing returns this fresh Result
		// instead of null; a body that parses to nothing replaces it with null.
		com.so.news.model.Result<ArrayList<FavorStatus>> result = new com.so.news.model.Result<ArrayList<FavorStatus>>();
		try {
			URI uri = UrlBuilder.isFavoredUrl(context, nids);
			startTime = System.currentTimeMillis();
			String response = HttpHelper.get(uri);
			LogUtil.logRequest("IsFavoredTask", uri.toURL().toString(), startTime, System.currentTimeMillis());

			Gson gson = new Gson();
			result = gson.fromJson(response, new TypeToken<com.so.news.model.Result<ArrayList<FavorStatus>>>() {
			}.getType());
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
	protected void onCancelled(com.so.news.model.Result<ArrayList<FavorStatus>> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(com.so.news.model.Result<ArrayList<FavorStatus>> result) {
		super.onPostExecute(result);

		if (onNetRequestListener != null) {
			// The listener can receive a parsed Result, the fresh unfilled one or null, so callers
			// must handle all three.
			onNetRequestListener.onNetRequest(result);
		}
	}
}
