/*
 * Loads a ranking list of the given type, converts each RankNews to a News, and falls back to a
 * cached copy when the network reply is unusable. A successful reply with items is rebuilt as a
 * Result of News and stored as JSON under "rank" plus the type, for example "rank2". A fetch time
 * is recorded and the rebuilt result is returned. Otherwise the stored JSON under the same key is
 * parsed and returned, or null if nothing usable is found.
 */
package com.so.news.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.News;
import com.so.news.model.RankNews;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取排行榜新闻
 */
public class GetRankTask extends
		BaseTask<Void, Void, Result<List<News>>> {
	private Context context;
	private NetRequestListener<Result<List<News>>> onNetRequestListener;
	private List<News> currentList;
	private int type;

	public GetRankTask(Context context, int type, List<News> currentList,
			NetRequestListener<Result<List<News>>> onNetRequestListener) {
		this.context = context;
		this.type = type;
		this.currentList = currentList;
		this.onNetRequestListener = onNetRequestListener;
	}
	
	/**
	 * Carries the read state over from the list currently shown. Each old item whose u value
	 * equals the new item's u copies its read type, so with duplicate u values the last match
	 * wins; a null u never matches.
	 */
	private void copeyNewsState(News news) {
		if (news != null && currentList != null && currentList.size() > 0) {
			for (News oldNews : currentList) {
				String url = news.getU();
				String oldUrl = oldNews.getU();
				if (url != null && url.equals(oldUrl)) {
					news.setReadType(oldNews.getReadType());
				}
			}
		}
	}

	@Override
	protected Result<List<News>> doInBackground(Void... params) {
		Result<List<News>> newsResult = null;
		try {
			Gson gson = new Gson();
			String tag = "rank" + type;
			URI url = UrlBuilder.buildRank(context, type);
			String content = HttpHelper.get(url);
			Type listType = new TypeToken<Result<List<RankNews>>>() {
			}.getType();
			Result<List<RankNews>> rankResult = gson.fromJson(content, listType);
			if (rankResult != null && rankResult.getStatus() == 0 
					&& rankResult.getData() != null && rankResult.getData().size() > 0) {
				List<RankNews> rankList = rankResult.getData();
				Result<List<News>> newsListResult = new Result<List<News>>();
				// Status and message are copied, and the list is attached before it is filled, so
				// newsListResult holds every item added below.
				newsListResult.setStatus(rankResult.getStatus());
				newsListResult.setMsg(rankResult.getMsg());
				List<News> newsList = new ArrayList<News>();
				newsListResult.setData(newsList);
				
				for (RankNews rankNews : rankList) {
					News localNews = rankNews.toNews();
					copeyNewsState(localNews);
					newsList.add(localNews);
				}
				
				content = gson.toJson(newsListResult);
				AppPrefs.putString(context, tag, content);// 保存数据到偏好设置缓存起来
				long currentTimeMillis = System.currentTimeMillis();
				AppPrefs.recordTime(context, currentTimeMillis, tag);// 记录时间
				return newsListResult;
			}

			// 网络数据不可用时，读取本地缓存数据
			String cache = AppPrefs.getString(context, tag);
			Type cacheType = new TypeToken<Result<List<News>>>() {
			}.getType();
			// Reached when the reply is null, has a non-zero status or has no items; a missing
			// cache makes this null.
			newsResult = gson.fromJson(cache, cacheType);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception skips the cache fallback and returns null.
			newsResult = null;
		}
		return newsResult;
	}

	@Override
	protected void onPostExecute(Result<List<News>> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
