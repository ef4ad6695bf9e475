/*
 * Downloads the detail of one news item in the background and returns it wrapped in a
 * ResponseBean. The URI is built from the item's m and u values and from whether its muti_img flag
 * equals "1". An empty body triggers one more GET. The raw JSON of a reply with errno 0 is cached
 * through NewsUtils, keyed by the item's u value. Any parsed reply, successful or not, goes to the
 * listener.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.News;
import com.so.news.model.ResponseBean;

import java.lang.reflect.Type;
import java.net.URI;

/**
 * 获取详情
 */
public class GetNewsDetailTask extends
		BaseTask<Void, Void, ResponseBean<NewsDetail>> {
	private News news;
	private Context context;
	private long startTime;
	private NetRequestListener<ResponseBean<NewsDetail>> onNetRequestListener;

	public GetNewsDetailTask(Context context, News news,
			NetRequestListener<ResponseBean<NewsDetail>> onNetRequestListener) {
		this.context = context;
		this.news = news;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected ResponseBean<NewsDetail> doInBackground(Void... params) {
		try {
			// A null flag counts as false, so only the exact string "1" requests multiple images.
			boolean load_muti_img = news.getMuti_img() == null ? false : news
					.getMuti_img().equals("1");
			URI url = UrlBuilder.buildNewsDetail(context,
					news.getM(), news.getU(), load_muti_img);
			// A null URI ends the task with a null result before any request is made.
			if (url == null) {
				return null;
			}
			startTime = System.currentTimeMillis();
			String content = HttpHelper.get(url);
			if (TextUtils.isEmpty(content)) {
				// This is a single retry; if the second body is also empty, Gson yields null and
				// the task returns null.
				content = HttpHelper.get(url);
			}
			long endTime = System.currentTimeMillis();
			LogUtil.logRequest("getNewsDetail", url.toURL().toString(),
					startTime, endTime);

			Gson gson = new Gson();
			Type listType = new TypeToken<ResponseBean<NewsDetail>>() {
			}.getType();
			ResponseBean<NewsDetail> result = gson.fromJson(content,
					listType);
			if (result != null) {
				// A non-zero errno is still returned to the listener, but it is not cached.
				if (result.getErrno() == 0) {
					NewsUtils.saveNewsDetailCache(context, news.getU(),
							content);
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
	protected void onCancelled(ResponseBean<NewsDetail> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(ResponseBean<NewsDetail> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
