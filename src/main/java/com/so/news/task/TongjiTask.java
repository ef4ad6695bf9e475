/*
 * Fires a single GET built from the news URL, duration, message ID and a second URL, and discards
 * the reply.
 */
package com.so.news.task;

import android.content.Context;

import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;

public class TongjiTask extends BaseTask<Void, Void, Void> {
	private Context context;
	private String newsUrl;
	private String duration;
	private String msgID;
    private String url;
	public TongjiTask(Context context, String newsUrl, String url,
			String duration, String msgID) {
		this.context = context;
		this.newsUrl = newsUrl;
		this.duration = duration;
		this.msgID = msgID;
		this.url = url;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The argument order differs from the constructor's: url is passed last here, after
		// duration and msgID.
		HttpHelper.getString((UrlBuilder.getTongjiUri(context, newsUrl,
				duration, msgID, url)));
		return null;
	}
}
