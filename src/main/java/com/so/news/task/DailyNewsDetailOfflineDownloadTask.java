/*
 * Background thread that caches the detail JSON for a list of news items and, before each item,
 * its extended items. An item is skipped when its detail is already cached or its v_t is 11.
 * Otherwise a URI is built with UriUtil.getNewTransUri, the detail is fetched and parsed, and the
 * raw JSON is saved as Base64 under the item URL, but only when errno is 0. Failures only mark the
 * item unsuccessful or print a stack trace, and run ignores each result.
 */
package com.so.news.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.activity.Application;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.UriUtil;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.ResponseBean;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

/**
 * 离线下载新闻详情的任务，下载新闻列表中每条新闻及其扩展新闻的详情
 *
 */
public class DailyNewsDetailOfflineDownloadTask extends Thread {

	private Context context;
	private List<ExtendInfo> news_list;

	public DailyNewsDetailOfflineDownloadTask(Context context, List<ExtendInfo> news_list) {
		this.context = context;
		this.news_list = news_list;
	}
	
	/**
	 * Returns false if any needed URI could not be built; fetch and parse errors do not change the
	 * result.
	 */
	private boolean downDailyNewsDetail(ExtendInfo info) {
		if (info == null) {
			return false;
		}
		boolean isSuccess = true;
		Gson mGsonHelper = Application.getGson();
		Type mType = new TypeToken< ResponseBean<NewsDetail> >(){}.getType();
		List<ExtendInfo> extnews_list = info.getExtnews();
		if (extnews_list != null && extnews_list.size() > 0) {
			for (ExtendInfo extinfo : extnews_list) {
				if (TextUtils.isEmpty(BaseUtil.getJsonFromFile(extinfo.getUrl(), "detail")) && extinfo.getV_t() != 11) {
					URI mUri = UriUtil.getNewTransUri(context, extinfo.getM(),extinfo.getNid(), extinfo.getUrl(),null, extinfo.getNewtrans());
					if (mUri == null) {
						isSuccess = false;
						continue;
					}
					String json = HttpHelper.get(mUri);

					try {
						// A null or malformed reply throws here, and the catch drops it, so that
						// item simply stays uncached.
						ResponseBean<NewsDetail> t = mGsonHelper.fromJson(json,mType);
						if (t.getErrno() == 0) {// 没有出错的情况下才缓存
							byte[] data = Base64.encode(json.getBytes(), Base64.DEFAULT);
							BaseUtil.saveJsonToFile(extinfo.getUrl(), new String(data),"detail");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		if (TextUtils.isEmpty(BaseUtil.getJsonFromFile(info.getUrl(), "detail")) && info.getV_t() != 11) {
			URI mUri = UriUtil.getNewTransUri(context, info.getM(),
					info.getNid(), info.getUrl(),
					null, info.getNewtrans());
			if (mUri != null) {
				String json = HttpHelper.get(mUri);

				try {
					ResponseBean<NewsDetail> t = mGsonHelper.fromJson(json,
							mType);
					if (t.getErrno() == 0) {// 没有出错的情况下才缓存
						byte[] data = Base64.encode(json.getBytes(),
								Base64.DEFAULT);
						BaseUtil.saveJsonToFile(info.getUrl(),
								new String(data), "detail");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				isSuccess = false;
			}
		}
		return isSuccess;
	}

	/**
	 * The Thread was built without a Runnable, so super.run() does nothing and the work is this
	 * loop.
	 */
	@Override
	public void run() {
		super.run();
		if (news_list != null) {
			for (ExtendInfo info : news_list) {
				if (info == null) {
					continue;
				}
				downDailyNewsDetail(info);
			}
		}
	}

}
