/*
 * Searches subscriptions by a query string and passes the parsed Result<ArrayList<Subscribe>> to a
 * listener. The background step builds the search URI from the query, times the GET through
 * LogUtil, and parses the JSON with Gson. Any exception gives a null result. The listener gets the
 * result from onPostExecute, or null from the no-argument onCancelled.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.utils.LogUtil;
import com.so.news.model.Result;
import com.so.news.model.Subscribe;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;

public class SearchSubsTask extends
		BaseTask<Void, Void, Result<ArrayList<Subscribe>>> {

	private Context context;
	private String q;
	private NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener;

	public SearchSubsTask(Context context, String q,
			NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener) {
		this.context = context;
		this.q = q;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected com.so.news.model.Result<ArrayList<Subscribe>> doInBackground(
			Void... params) {
		try {
			// The query is handed to UrlBuilder unchanged.
			URI uri = UrlBuilder.getSearchSubsUri(context, q);
			long startTime = System.currentTimeMillis();
			String json = HttpHelper.get(uri);
			LogUtil.logRequestTime("SearchSubsTask", uri.toURL().toString(), startTime, System.currentTimeMillis());
			Gson helper = new Gson();
			// The TypeToken keeps both generic levels, so the list elements are parsed as
			// Subscribe objects.
			Type netBeanType = new TypeToken<Result<ArrayList<Subscribe>>>() {
			}.getType();
			return helper.fromJson(json, netBeanType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancelled search reaches the listener as null, the same value a failed request
		// produces.
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(Result<ArrayList<Subscribe>> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<ArrayList<Subscribe>> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
