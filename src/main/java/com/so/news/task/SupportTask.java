/*
 * Sends a one-off support request for a news item, built from t and the item's getU() and getN_t()
 * values, and logs how long it took. The response is not read, and failures are printed and
 * otherwise ignored.
 */
package com.so.news.task;

import android.content.Context;

import com.so.news.model.News;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;

import java.net.URI;

public class SupportTask extends BaseTask<Void, Void, Void> {

	private Context context;
	private News news;
	private String t;
	private long startTime;

	public SupportTask(Context context, News news, String t) {
		this.context = context;
		this.news = news;
		this.t = t;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {

			String news_url1 = news.getU();
			URI uri = UrlBuilder.getSupportUri(context, t, news_url1,
					news.getN_t());
			// Timing starts after the URI is built, so only the request itself is measured.
			startTime = System.currentTimeMillis();

			HttpHelper.getString((uri));
			LogUtil.logRequestTime("SupportTask", uri.toURL().toString(), startTime,
					System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
