/*
 * Fetches a page of a topic's news list and flattens the first item's nested news into the main
 * list. Paging and position values are passed straight through to the request URI.
 */
package com.so.news.kandian.task;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpUtil;
import com.so.news.kandian.UriUtil;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

public class GetTopicNewsListTask extends BaseTask<Void, Void, Result<List<ExtendInfo>>> {

	private Context mContext;
	private String nid;
	private int p;
	private int len;
	private String c_pos;

	public GetTopicNewsListTask(Context context, String nid, int p, int len, String c_pos) {
		mContext = context;
		this.nid = nid;
		this.p = p;
		this.len = len;
		this.c_pos = c_pos;
	}

	/**
	 * Only a JSON syntax error is caught here, and doInBackground has no try block, so other
	 * exceptions from the fetch or parse leave the task uncaught.
	 */
	private Result<List<ExtendInfo>> parseJson(String json) {
		Gson gson = new Gson();
		TypeToken<Result<List<ExtendInfo>>> tc = new TypeToken<Result<List<ExtendInfo>>>() {};
		Type type = tc.getType();
		Result<List<ExtendInfo>> result = null;
		try {
			result = gson.fromJson(json, type);
			if (result != null) {
				List<ExtendInfo> list = result.getData();
				// Flattening needs more than one item; a one-item list keeps its nested news.
				// Example: [A with nested x, y; B] becomes [A, x, y, B], and A's nested list is
				// set to null so its items are not listed twice.
				if (list != null && list.size() > 1) {
					ExtendInfo ext = list.get(0);
					if (ext != null) {
						List<ExtendInfo> extlist = ext.getExtnews();
						if (extlist != null) {
							list.addAll(1, extlist);
						}
						ext.setExtnews(null);
					}
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Result<List<ExtendInfo>> doInBackground(Void... params) {
		URI uri = UriUtil.getTopicNewsUri(mContext, nid, p, len, c_pos);
		String json = HttpUtil.doGetRequest(uri);
		return parseJson(json);
	}

}
