/*
 * Fetches one page of the logged-in user's subscriptions and keeps the full list loaded so far in
 * the "mysubs_list" preference. The request carries the Q and T values of the stored LoginUser as
 * "name=value" strings passed to HttpHelper.get. A successful reply replaces the stored list when
 * pos is 0 and is appended to it for later pages. Only the parsed page is passed to the listener.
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
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.model.LoginUser;
import com.so.news.model.Result;
import com.so.news.model.Subscribed;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取我的订阅列表
 */
public class GetMySubscribeTask extends
		BaseTask<Void, Void, Result<ArrayList<Subscribed>>> {

	private Context context;
	private NetRequestListener<Result<ArrayList<Subscribed>>> onNetRequestListener;
	private int pos;
	private int count;

	public GetMySubscribeTask(Context context, int pos, int count,
			NetRequestListener<Result<ArrayList<Subscribed>>> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
		this.pos = pos;
		this.count = count;
	}

	@Override
	protected Result<ArrayList<Subscribed>> doInBackground(Void... params) {
		Result<ArrayList<Subscribed>> result = null;
		try {
			URI url = UrlBuilder.buildMySubscribe(context, pos, count);
			long start = System.currentTimeMillis();
			// Each entry looks like "Q=abc". An empty or missing Q or T value is left out, and
			// with no login user the list stays empty.
			List<String> list = new ArrayList<String>();
			LoginUser loginUser = AppPrefs.getLoginUser(context);
			if (loginUser != null) {
				if (!TextUtils.isEmpty(loginUser.getQ())) {
					list.add("Q" + "=" + loginUser.getQ());
				}
				if (!TextUtils.isEmpty(loginUser.getT())) {
					list.add("T" + "=" + loginUser.getT());
				}
			}
			String value = HttpHelper.get(url, list);
			long end = System.currentTimeMillis();
			LogUtil.logRequest("GetMySubscribeTask", url.toURL()
					.toString(), start, end);

			Gson gson = new Gson();
			Type listType = new TypeToken<Result<ArrayList<Subscribed>>>() {
			}.getType();
			result = gson.fromJson(value, listType);

			if (result != null && result.getStatus() == 0
					&& result.getData() != null) {
				String contentStr = gson.toJson(result.getData());
				// For a later page the stored list is read back and the new items are added at its
				// end; if nothing is stored yet, only this page is saved.
				if (pos != 0) {
					ArrayList<Subscribed> list2 = NewsUtils
							.getSubscribedList(context, "mysubs_list");// 添加下一页数据
					if (list2 != null && list2.size() > 0) {
						list2.addAll(list2.size(), result.getData());
						contentStr = gson.toJson(list2);
					}
				}
				AppPrefs.putString(context, "mysubs_list", contentStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting to null also discards a result that was parsed before a failure while
			// caching, so the listener sees null whenever anything throws.
			result = null;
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
	protected void onCancelled(Result<ArrayList<Subscribed>> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<ArrayList<Subscribed>> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}

}
