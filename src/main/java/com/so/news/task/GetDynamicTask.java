/*
 * Loads a page of dynamic items for a user in the background, caches first-page responses and
 * records the fetch time under a key chosen by feed type. The HTTP body is parsed into a Result
 * holding a list of Dynamic. The raw JSON is saved through NewsUtils, keyed by muid followed by
 * mtp, only when the reply succeeds with data at position "0" and the feed type is empty or "0".
 * The listener receives the parsed result after execution, or null on cancellation.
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
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.model.Dynamic;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取动态信息接口
 */
public class GetDynamicTask extends
		BaseTask<Void, Void, Result<List<Dynamic>>> {

	private NetRequestListener<Result<List<Dynamic>>> onNetRequestListener;
	private Context context;
	private String pos;
	private int rows;
	private String muid, mtp;
	private String feedType;

	public GetDynamicTask(
			NetRequestListener<Result<List<Dynamic>>> onNetRequestListener,
			Context context, String muid, String mtp, String pos, int rows,
			String feedType) {
		this.onNetRequestListener = onNetRequestListener;
		this.context = context;
		this.pos = pos;
		this.rows = rows;
		this.muid = muid;
		this.mtp = mtp;
		this.feedType = feedType;
	}

	@Override
	protected Result<List<Dynamic>> doInBackground(Void... params) {
		Result<List<Dynamic>> result = null;
		try {
			String content = HttpHelper.get(UrlBuilder.buildDynamic(context,
					pos, rows, muid, mtp, feedType));
			Gson gson = new Gson();
			Type listType = new TypeToken<Result<List<Dynamic>>>() {
			}.getType();
			result = gson.fromJson(content, listType);
			// Only a first page ("0") with status 0 and at least one item is cached, so failed,
			// empty or later-page replies leave the stored copy as it is.
			if (result != null && result.getStatus() == 0
					&& result.getData().size() > 0) {
				// 缓存动态的响应信息
				if ("0".equals(pos)) {
					if (TextUtils.isEmpty(feedType) || "0".equals(feedType)) {
						// The cache key is a plain concatenation; for example, muid "12" and mtp
						// "3" give "123".
						NewsUtils.saveCache(context, muid + mtp, content);
					}
				}
			}
			// The time is recorded even when the status was non-zero or the list was empty, as
			// long as nothing threw before this point. Feed type "1" uses the "mycomment" key, and
			// every other value uses "pc_dynamic".
			long currentTimeMillis = System.currentTimeMillis();
			if ("1".equals(feedType)) {
				AppPrefs.recordTime(context, currentTimeMillis, "mycomment");
			} else {
				AppPrefs.recordTime(context, currentTimeMillis, "pc_dynamic");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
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
	protected void onCancelled(Result<List<Dynamic>> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<List<Dynamic>> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
