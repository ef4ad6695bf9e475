/*
 * Fetches news related to an article and falls back to a cached copy on disk when the server reply
 * is not usable. A good reply is saved under a key built from the article url, and the raw JSON
 * used is stored on the result.
 */
package com.so.news.kandian.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.activity.Application;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.UriUtil;
import com.so.news.kandian.model.NewsRelated;
import com.so.news.model.Result;

import java.net.URI;

public class RelatedNewsTask extends BaseTask<Void, Void, Result<NewsRelated>> {

	private static final String DIR_PATH = "related";

	private Context context;
	private String nid;
	private String url;
	private int v_t;
	private int page;
	private int paper;
	private String supp;

	public RelatedNewsTask(Context context, String nid, String url, int v_t, int page, int paper, String supp) {
		this.context = context;
		this.nid = nid;
		this.url = url;
		this.v_t = v_t;
		this.page = page;
		this.paper = paper;
		this.supp = supp;
	}

	/**
	 * Leaves paper at 0, which is still passed to the request URI.
	 */
	public RelatedNewsTask(Context context, String nid, String url, int v_t, int page, String supp) {
		this.context = context;
		this.nid = nid;
		this.url = url;
		this.v_t = v_t;
		this.page = page;
		this.supp = supp;
	}

	private Result<NewsRelated> parseJson(String json) {
		Result<NewsRelated> result = null;

		try {
			TypeToken<Result<NewsRelated>> tc = new TypeToken<Result<NewsRelated>>() {};
			result = Application.getGson().fromJson(json, tc.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected Result<NewsRelated> doInBackground(Void... params) {
		Result<NewsRelated> result = null;

		try {
			URI uri = UriUtil.getNewsRelatedUri(context, nid, url, v_t, page, paper, supp);
			String json = HttpHelper.get(uri);
			result = parseJson(json);

			// For v_t 3 the page number is appended to the key, so url "u" with page 2 is cached
			// as "u2"; other types share a single entry per url.
			String tmp = url;
			if (3 == v_t) {
				tmp += page;
			}

			// Status 0 replies are saved; anything else reads and parses the cached copy for the
			// same key.
			if (result != null && result.getStatus() == 0) {
				BaseUtil.saveJsonToFile(tmp, json, DIR_PATH);
			} else {
				json = BaseUtil.getJsonFromFile(tmp, DIR_PATH);
				result = parseJson(json);
			}
			// A null result at this point throws here, and the catch returns null.
			result.setJson(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
