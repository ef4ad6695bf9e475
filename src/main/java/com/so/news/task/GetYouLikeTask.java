/*
 * Fetches the newest len items for a channel, gives them descending display times spread over the
 * time since the channel's last update, stores them and returns them. For the empty channel id,
 * top news taken from the fetch are merged with locally kept top news and placed ahead of the
 * fetched items. onPostExecute may start an offline detail download, then passes the result to the
 * listener; a cancel reports null.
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
import com.so.news.utils.LogUtil;
import com.so.news.utils.YouLikeUtils;
import com.so.news.util.NewsUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class GetYouLikeTask extends BaseTask<String, Void, List<News>> {
	private Context context;

	private String channelId;
	private int len;

	private NetRequestListener<List<News>> onNetRequestListener;

	public GetYouLikeTask(Context context, String channelId, int len, NetRequestListener<List<News>> onNetRequestListener) {
		super();
		this.context = context;
		this.channelId = channelId;
		this.len = len;

		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected List<News> doInBackground(String... params) {
		try {
			ArrayList<News> newsList = new ArrayList<News>();
			URI uri = UrlBuilder.youLikeUrl(context, channelId, len, null, 0, 0, false);
			long startTime = System.currentTimeMillis();
			String response = HttpHelper.get(uri);
			LogUtil.logRequest("GetYouLikeTask", uri.toURL().toString(), startTime, System.currentTimeMillis());
			Gson gson = new Gson();
			ArrayList<News> arrayList = gson.fromJson(response, new TypeToken<ArrayList<News>>() {
			}.getType());
			if (arrayList != null) {

				// The spread span is the time since this channel's last update, capped at one hour
				// (3,600,000 ms).
				long lastInterval = AppPrefs.getLastUpdateTime(context, channelId);
				long now = System.currentTimeMillis();
				long interval = now - lastInterval;
				if (interval > 60 * 60 * 1000) {
					interval = 60 * 60 * 1000;
				}
				for (News news : arrayList) {
					if (news != null) {
						// Each non-null item moves up to 2 × interval / len earlier, plus one
						// second. With interval 3,600,000 and len 20 a step is at most 360,000 +
						// 1,000 ms, so len items span at most two intervals plus len seconds.
						now -= interval * 2 * Math.random() / len;
						now -= 1000;
						String time = NewsUtils.formatTime(now);
						news.setTimeOder(now);
						news.setP(time);
						news.setChannelID(channelId);

						if (!"vedio".equals(news.getTag())) {
							newsList.add(news);
						}
					}
				}
				if ("".equals(channelId)) {
					List<News> list = YouLikeUtils.extractTopNews(newsList);
					// The merged top news are returned with the fetched items after them, but only
					// the fetched items are stored. A null or empty merge falls through to the
					// plain store-and-return below.
					list = YouLikeUtils.mergeLocalTopNews(context, list, true);
					if (list != null && list.size() > 0) {
						if (newsList != null) {
							list.addAll(newsList);
						}
						NewsDao<News> newsDao = new NewsDao<News>(context);
						newsDao.insertList(newsList);
						return list;
					}
				}

				NewsDao<News> newsDao = new NewsDao<News>(context);
				newsDao.insertList(newsList);
				return newsList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null results when the body parses to null or any step throws; an empty array instead
		// reaches the store-and-return path.
		return null;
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
