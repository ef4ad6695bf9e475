/*
 * Fetches a page of comments for one news item in the background and hands the parsed result to a
 * listener. doInBackground builds the request URI from the stored id, url, position, length and
 * network type, then times and logs the GET. It deserializes the JSON body with Gson into a Result
 * wrapping a CommentResponse. onPostExecute passes that result to the listener, and it is null
 * after any exception; cancellation reports null instead.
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
import com.so.news.model.CommentResponse;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;

public class GetCommentTask extends
		BaseTask<Void, Void, Result<CommentResponse>> {
	private Context context;
	/**
	 * Kept as strings and forwarded unchanged to UrlBuilder.buildComment; the constructor takes
	 * pos before len.
	 */
	private String nid, url, len, pos;
	private NetRequestListener<Result<CommentResponse>> onNetRequestListener;
	private int netType;

	public GetCommentTask(Context context, String nid, String url, String pos,
			String len, int netType,
			NetRequestListener<Result<CommentResponse>> onNetRequestListener) {
		this.context = context;
		this.nid = nid;
		this.url = url;
		this.len = len;
		this.pos = pos;
		this.netType = netType;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected Result<CommentResponse> doInBackground(Void... params) {
		Result<CommentResponse> result = null;
		try {
			// The local URI shadows the url field, so this.url is needed to pass the stored
			// string.
			URI url = UrlBuilder.buildComment(context, nid, this.url, pos, len,
					netType);
			long start = System.currentTimeMillis();
			String value = HttpHelper.get(url);
			long end = System.currentTimeMillis();
			LogUtil.logRequest("GetCommentTask", url.toURL().toString(),
					start, end);

			Gson gson = new Gson();
			Type listType = new TypeToken<Result<CommentResponse>>() {
			}.getType();
			// The TypeToken subclass keeps the generic type, so Gson can build the nested
			// Result<CommentResponse>. Any network or parse failure goes to the catch and leaves
			// result null.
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
	protected void onCancelled(Result<CommentResponse> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<CommentResponse> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}

}
