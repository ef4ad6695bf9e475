/*
 * Loads a page of news for a channel ending at time "to", using stored items first and the server
 * only as a fallback. doInBackground first reads up to 20 stored items. Only if that finds none
 * does it fetch, timestamp and store server items, or, when the server gives nothing, retry the
 * stored query with 0 as its last bound. onPostExecute may start an offline detail download for
 * the result, then passes it to the listener; a cancel reports null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.db.NewsDao;
import com.so.news.model.News;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.YouLikeUtils;
import com.so.news.util.NewsUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class GetYouLikeDownTask extends BaseTask<String, Void, List<News>> {
	private Context context;

	private String channelId;
	private String down;
	private long to;

	private NetRequestListener<List<News>> onNetRequestListener;

	public GetYouLikeDownTask(Context context, String channelId, String down, long to, NetRequestListener<List<News>> onNetRequestListener) {
		super();
		this.context = context;
		this.channelId = channelId;
		this.down = down;
		this.to = to;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected List<News> doInBackground(String... params) {
		List<News> newsList = null;

		try {
			long now = to;
			NewsDao<News> newsDao = new NewsDao<News>(context);
			// Reads up to 20 stored items for the channel ordered by timeOder, with now and two
			// hours earlier (7,200,000 ms) as bounds.
			newsList = newsDao.query(News.class, channelId, 0, 20, "timeOder", now, (now - 2 * 3600 * 1000));
			if (newsList == null || newsList.size() == 0) {
				// The server window starts four hours before to, twice the span of the local
				// query.
				long from = now - 4 * 3600 * 1000;
				URI uri = UrlBuilder.youLikeUrl(context, channelId, 20, down, from, to, false);
				String response = HttpHelper.get(uri);
				Gson gson = new Gson();
				ArrayList<News> arrayList = gson.fromJson(response, new TypeToken<ArrayList<News>>() {
				}.getType());
				// Records only whether any body came back; a body that parses to nothing still
				// counts as a response.
				boolean serverResponse = true;
				if (response == null) {
					serverResponse = false;
				}
				if (arrayList != null && arrayList.size() > 0) {
					long time = to;
					for (News news : arrayList) {
						if (news != null) {
							// Every non-null item moves a random 0 to 720,000 ms plus one second
							// earlier, so times strictly decrease; e.g. to = 10,000,000 and a
							// random value of 0.5 give 10,000,000 − 360,000 − 1,000 = 9,639,000.
							time -= 2 * 3600 * 1000 * Math.random() / 10;
							time -= 1000;
							String timeString = NewsUtils.formatTime(time);
							news.setTimeOder(time);
							news.setP(timeString);
							news.setChannelID(channelId);

							// Items tagged "vedio" still use up a timestamp but are left out of
							// the list.
							if (!"vedio".equals(news.getTag())) {
								if (newsList == null) {
									newsList = new ArrayList<News>();
								}
								newsList.add(news);
							}
						}
					}
					if ("".equals(channelId)) {
						List<News> cacheList = YouLikeUtils.extractTopNews(newsList);
						YouLikeUtils.mergeLocalTopNews(context, cacheList, true);
					}
					new NewsDao<News>(context).insertList(newsList);
				} else {
					newsDao = new NewsDao<News>(context);
					newsList = newsDao.query(News.class, channelId, 0, 20, "timeOder", now, 0);
					// Null comes back only when nothing is stored and no body arrived; otherwise
					// the caller gets whatever this query returned.
					if ((newsList == null || newsList.size() == 0) && !serverResponse) {
						newsList = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsList = null;
		}
		return newsList;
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
	protected void onCancelled(List<News> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(List<News> result) {
		super.onPostExecute(result);

		boolean isOffline = AppPrefs.isOfflineDownloadEnabled(context);
		boolean isExpire = NewsUtils.isOffline(context);
		if (result != null && isOffline && !isExpire) {
			// 开启离线下载
			ArrayList<News> channelsArrayList = new ArrayList<News>();
			channelsArrayList.addAll(result);
			new NewsDetailOffLineDownloadTask(context, channelsArrayList).start();
		}

		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
