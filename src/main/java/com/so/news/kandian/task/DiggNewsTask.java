/*
 * Sends a digg request for a news item, built from the given type and article url, and returns the
 * response body, with an empty body turned into null.
 */
package com.so.news.kandian.task;

import android.content.Context;
import android.text.TextUtils;

import com.so.news.net.HttpHelper;
import com.so.news.kandian.UriUtil;

public class DiggNewsTask extends BaseTask<String, Void, String> {

	private Context context;
	private int type;
	private String url;

	public DiggNewsTask(Context context,int type,String url) {
		this.context = context;
		this.type = type;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... params) {
		// No try block here, so an exception from building the URI or fetching is not caught in
		// this method.
		String result = HttpHelper.get(UriUtil.getDiggNewsUri(context, type, url));

		if (TextUtils.isEmpty(result)) {
			return null;
		}
		return result;
	}
}
