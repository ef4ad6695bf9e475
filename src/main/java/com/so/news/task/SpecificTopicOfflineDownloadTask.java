/*
 * Pre-fetches topic news pages on its own thread so they can be read offline. For each item it
 * builds a topic URI, skips URLs already cached, downloads the rest and caches each non-empty body
 * under its URL string.
 */
package com.so.news.task;

import android.content.Context;
import android.text.TextUtils;

import com.so.news.model.HotNews;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;

import java.net.URI;
import java.util.List;

public class SpecificTopicOfflineDownloadTask extends Thread {
	private List<HotNews> news_list;
	private Context context;
	private long startTime;

	public SpecificTopicOfflineDownloadTask(Context context,
			List<HotNews> news_list) {
		this.context = context;
		this.news_list = news_list;
	}

	@Override
	public void run() {
		super.run();
		// A null list does nothing. The try wraps the whole loop, so one exception stops every
		// remaining download.
		if (news_list != null)
			try {

				for (HotNews news : news_list) {

					if (news != null) {
						URI uri = UrlBuilder.getTopicNewsUri(context,
								String.valueOf(news.getId()), news.getFlag(),
								news.getLtitle());
						if (uri != null) {
							String string = uri.toURL().toString();

							if (!NewsUtils.isCached(context, string)) {
								// startTime is reset for each download, so each logged duration
								// covers one request.
								startTime = System.currentTimeMillis();

								String dt = HttpHelper.getStringFromUrl((string));
								LogUtil.logRequestTime("SpecificTopicOfflineDownloadTask", string, startTime,
										System.currentTimeMillis());
								if (!TextUtils.isEmpty(dt)) {
									NewsUtils.saveCache(context, string, dt);
								}
							}

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

	}

}
