/*
 * Sends one event report built from a URL and an event name and ignores the reply. Nothing is
 * caught here and no listener is told.
 */
package com.so.news.task;

import android.content.Context;

import com.so.news.net.HttpUtil;
import com.so.news.net.UrlBuilder;

public class EventTask extends BaseTask<Void, Void, Void> {

	private Context context;
	private String url;
	private String event;

	public EventTask(Context context, String url, String event) {
		this.context = context;
		this.url = url;
		this.event = event;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		HttpUtil.get(UrlBuilder.eventUrl(context, url, event));
		return null;
	}

}
