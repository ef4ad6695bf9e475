package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscribes to or unsubscribes from a site, chosen by act, on a background thread, and returns
 * the server's reply parsed as a Result holding a news list. When a user is logged in, the saved Q
 * and T values are sent as request headers so the server can identify the user. The listener gets
 * the parsed result on completion and null on cancellation or on any failure.
 */
public class OperateSubscribeTask extends
		BaseTask<Void, Void, Result<ArrayList<News>>> {

	private Context context;
	private String site;
	private String act;

	private NetRequestListener<Result<ArrayList<News>>> onNetRequestListener;

	public OperateSubscribeTask(Context context, String site, String act, NetRequestListener<Result<ArrayList<News>>> onNetRequestListener) {
		super();
		this.context = context;
		this.site = site;
		this.act = act;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected Result<ArrayList<News>> doInBackground(Void... params) {
		Result<ArrayList<News>> operate = null;
		try {

			URI uri = UrlBuilder.subscribeUri(context, site, act);
			long startTime = System.currentTimeMillis();
			// Only non-empty values are added, so a logged-out user, or one missing both values,
			// sends an empty header list.
			List<String> headerList = new ArrayList<String>();
			LoginUser loginUser = AppPrefs.getLoginUser(context);
			if (loginUser != null) {
				if (!TextUtils.isEmpty(loginUser.getQ())) {
					headerList.add("Q=" + loginUser.getQ());
				}
				if (!TextUtils.isEmpty(loginUser.getT())) {
					headerList.add("T=" + loginUser.getT());
				}
			}
			String responseStr = HttpHelper.getWithHeaders(uri, headerList);
			LogUtil.logRequestTime("OperateSubscribeTask", uri.toURL().toString(),
					startTime, System.currentTimeMillis());

			Gson gson = new Gson();
			Type type = new TypeToken<Result<ArrayList<News>>>() {
			}
					.getType();
			// Any exception while building the URI, requesting or parsing leaves operate null,
			// which the listener then receives.
			operate = (Result<ArrayList<News>>) gson.fromJson(responseStr, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operate;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Cancellation is reported as a null result, which looks the same to the listener as a
		// failed request.
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Result<ArrayList<News>> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<ArrayList<News>> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}

}
