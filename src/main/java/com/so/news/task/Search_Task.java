/*
 * Runs a news search for a key with offset and limit, and passes the parsed SearchResponse to a
 * listener. The background step builds the URI without a Context, times the GET through LogUtil
 * and parses the body with Gson. The listener receives the result after completion, or null if
 * cancelled.
 */
package com.so.news.task;

import android.annotation.TargetApi;

import com.google.gson.Gson;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.utils.LogUtil;
import com.so.news.model.SearchResponse;

import java.net.URI;

/**
 * 新闻搜索
 */
public class Search_Task extends BaseTask<Void, Void, SearchResponse> {
	private NetRequestListener<SearchResponse> onNetRequestListener;
	private String searchKey;
	private String offset;
	/**
	 * Offset and limit are kept as strings and passed unchanged into the URI.
	 */
	private String limit;
	private long startTime;

	public Search_Task(String searchKey, String offset, String limit,
			NetRequestListener<SearchResponse> onNetRequestListener) {
		this.searchKey = searchKey;
		this.offset = offset;
		this.limit = limit;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected SearchResponse doInBackground(Void... params) {
		// Starts as null, so any exception before parsing completes returns null to onPostExecute.
		SearchResponse response = null;
		try {
			URI uri;
			uri = UrlBuilder.getSearchUri(searchKey, offset, limit);
			startTime = System.currentTimeMillis();
			String json = HttpHelper.get(uri);
			LogUtil.logRequestTime("getSearch", uri.toURL().toString(), startTime,
					System.currentTimeMillis());
			Gson helper = new Gson();
			// SearchResponse is not generic, so a plain class literal is enough here and no
			// TypeToken is needed.
			response = helper.fromJson(json, SearchResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(SearchResponse result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(SearchResponse result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
