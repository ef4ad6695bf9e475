/*
 * Loads one page of comments for an article and falls back to a locally cached copy when the
 * server reply is unusable. The constructors chain down to the nine-argument one, which fills in
 * defaults. The background step fetches and parses the page, then either caches the raw reply or
 * replaces it with the cached one.
 */
package com.so.news.kandian.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.activity.Application;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.UriUtil;
import com.so.news.kandian.model.CommentResponse;
import com.so.news.model.Result;

import java.net.URI;

public class GetCommentTask extends BaseTask<Void, Void, Result<CommentResponse>> {

	private static final String DIR_PATH = "cmt";
	/**
	 * Number of comments asked for when the caller gives none, passed as a string.
	 */
	private static final String DEFAULT_LOAD_STEP = "5";

	private Context context;
	private String nbid;
	private String nid;
	private String url;
	private String ist;
	private String pos;
	private String ish;
	private String len;// 获取评论条数
	private String hp;

	public GetCommentTask(Context context, String nbid, String nid, String url, String ist, String pos, String ish) {
		// Uses the default page length of five and no hp value.
		this(context, nbid, nid, url, ist, pos, ish, DEFAULT_LOAD_STEP);
	}

	public GetCommentTask(Context context, String nbid, String nid, String url, String ist, String pos, String ish, String len) {
		this(context, nbid, nid, url, ist, pos, ish, len, null);
	}

	public GetCommentTask(Context context, String nbid, String nid, String url, String ist, String pos, String ish, String len, String hp) {
		this.context = context;
		this.nbid = nbid;
		this.nid = nid;
		this.url = url;
		this.ist = ist;
		this.pos = pos;
		this.ish = ish;
		// An empty or null len is replaced by "5", so the request always carries a length.
		this.len = (TextUtils.isEmpty(len) ? DEFAULT_LOAD_STEP : len);
		this.hp = hp;
	}

	/**
	 * Returns null when Gson throws; the exception is printed, not rethrown.
	 */
	private Result<CommentResponse> parseJson(String json) {
		Result<CommentResponse> result = null;

		try {
			TypeToken<Result<CommentResponse>> tc = new TypeToken<Result<CommentResponse>>() {};
			result = Application.getGson().fromJson(json, tc.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected Result<CommentResponse> doInBackground(Void... arg0) {
		Result<CommentResponse> result = null;

		try {
			URI uri = UriUtil.getCommentsUri(context, nbid, nid, url, ist, pos, ish, len, hp);
			// The full URI string is the cache key, so each distinct page and position is cached
			// under its own entry.
			String baseUri = uri.toString();
			String json = HttpHelper.get(uri);
			result = parseJson(json);
			// Status 0 marks a good reply; only then is the raw JSON written to the "cmt" cache,
			// overwriting any older copy.
			if (result != null && result.getStatus() == 0) {
				BaseUtil.saveJsonToFile(baseUri, json, DIR_PATH);
			} else {
				// On a null parse or a non-zero status the cached JSON for the same URI is read
				// and parsed instead.
				json = BaseUtil.getJsonFromFile(baseUri, DIR_PATH);
				result = parseJson(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
