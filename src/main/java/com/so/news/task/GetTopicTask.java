/*
 * Fetches the hot topic list, parses it into HotNews items and hands it to the listener. A
 * non-empty list also records the current time and the raw JSON in preferences under "topic". If
 * offline mode is on and no topic download is running, it then starts a
 * SpecificTopicOfflineDownloadTask over the same list. Any exception yields null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.model.HotNews;

import java.net.URI;
import java.util.List;

public class GetTopicTask extends BaseTask<Void, Void, List<HotNews>> {
	private Context context;
	
	private NetRequestListener<List<HotNews>> onNetRequestListener;

	public GetTopicTask(Context context, NetRequestListener<List<HotNews>> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}
	
	@Override
	protected List<HotNews> doInBackground(Void... params) {
		List<HotNews> newsList = null;
		try {
			URI url = UrlBuilder.getTopicUrl(context);
			long startTime = System.currentTimeMillis();
			 String json = HttpHelper.get(url);
			 LogUtil.logTime("HotNewsTask", url.toURL().toString(), startTime,System.currentTimeMillis());
			 Gson gson = new Gson();
			 newsList = gson.fromJson(json, new TypeToken<List<HotNews>>(){}.getType());
			 // A null or empty list leaves the saved time and cache as they were.
			 if(newsList != null && newsList.size() > 0) {
				 long lastUpdateTime = System.currentTimeMillis();
				 AppPrefs.setLastUpdateTime(context, lastUpdateTime, "topic");
				 AppPrefs.setCache(context, json, "topic");
				 
				 boolean isOfflineEnabled = AppPrefs.isOfflineEnabled(context);
				 boolean isDownloadingTopics = NewsUtils.isDownloadingTopics(context);
				 if(isOfflineEnabled && !isDownloadingTopics) {
					 // The download is started before doInBackground returns, so it is already
					 // under way when the listener receives the list.
					 SpecificTopicOfflineDownloadTask downloadTask = new SpecificTopicOfflineDownloadTask(context, newsList);
					 downloadTask.start();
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
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(List<HotNews> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(List<HotNews> result) {
		// The listener is called before the base class's onPostExecute, the reverse of the order
		// the other tasks here use.
		if(onNetRequestListener != null) {		
			onNetRequestListener.onNetRequest(result);
		}
		super.onPostExecute(result);
	}



}
