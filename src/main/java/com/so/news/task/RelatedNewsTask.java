/*
 * Fetches the related reports for one news item and passes the parsed Result<NewsRelated> to a
 * listener. The background step builds the URI from the item id, its URL, the network type and the
 * page. It times the GET through LogUtil and parses the body with Gson. Any exception along the
 * way yields null. The listener receives the result on completion, and null from the no-argument
 * onCancelled.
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
import com.so.news.model.NewsRelated;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;

/**
 * 相关报道的任务
 */
public class RelatedNewsTask extends
		BaseTask<Void, Void, Result<NewsRelated>> {
	private Context context;
	private NetRequestListener<Result<NewsRelated>> onNetRequestListener;
	private String nid;
	private String url;
	private int netType;
	/**
	 * Page number passed straight to UrlBuilder, so paging through related news means creating a
	 * new task for each page.
	 */
	private int page;

	public RelatedNewsTask(Context context, String nid, String url, int netType,
			int page, NetRequestListener<Result<NewsRelated>> onNetRequestListener) {
		this.context = context;
		this.nid = nid;
		this.url = url;
		this.netType = netType;
		this.onNetRequestListener = onNetRequestListener;
		this.page = page;
	}

	@Override
	protected com.so.news.model.Result<NewsRelated> doInBackground(
			Void... params) {
		try {
			URI uri = UrlBuilder.getRelatedNewsUri(context, nid, url, netType, page);
			long startTime = System.currentTimeMillis();
			String json = HttpHelper.get(uri);
			LogUtil.logRequestTime("RelatedNewsTask", uri.toURL().toString(),
					startTime, System.currentTimeMillis());
			Gson helper = new Gson();
			// The anonymous TypeToken subclass keeps the generic argument NewsRelated, which Gson
			// needs to build the nested objects rather than plain maps.
			Type netBeanType = new TypeToken<Result<NewsRelated>>() {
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
		// Reporting null here means the listener is called on cancellation as well as on
		// completion.
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(Result<NewsRelated> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<NewsRelated> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
