/*
 * Sends the reader's mood remark for an article url and returns the raw response text. Any failure
 * while building the URI or fetching is printed and yields null.
 */
package com.so.news.kandian.task;

import android.content.Context;

import com.so.news.net.HttpHelper;
import com.so.news.kandian.UriUtil;

import java.net.URI;

public class RemarkTask extends BaseTask<Object, Object, String> {

	private Context mContext;
	private String url;
	private String mood;

	public RemarkTask(Context context, String url, String mood) {
		mContext = context;
		this.url = url;
		this.mood = mood;
	}

	@Override
	protected String doInBackground(Object... params) {
		String response = null;

		try {
			URI uri = UriUtil.getRemarkUri(mContext, url, mood);
			response = HttpHelper.get(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

}
