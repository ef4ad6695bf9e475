/*
 * Fetches one page of the user's favorites, given as an offset and length, and parses it with Gson
 * into a Result holding an ArrayList of Favor. The result goes to the listener after execution.
 * The request is timed and logged. If no exception occurs, the current time is stored under the
 * "favor" key in AppPrefs. The String params passed to execute are ignored, and every input comes
 * from the constructor.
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
import com.so.news.model.Favor;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;

/**
 * 获取收藏列表
 */
public class GetFavorListTask extends
		BaseTask<String, Void, Result<ArrayList<Favor>>> {
	private Context context;
	private int offset, len;
	private NetRequestListener<Result<ArrayList<Favor>>> onNetRequestListener;

	public GetFavorListTask(Context context, int offset, int len,
			NetRequestListener<Result<ArrayList<Favor>>> onNetRequestListener) {
		this.context = context;
		this.offset = offset;
		this.len = len;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected Result<ArrayList<Favor>> doInBackground(String... params) {
		Result<ArrayList<Favor>> result = null;
		try {
			URI url = UrlBuilder.buildFavorList(context, offset, len);
			long start = System.currentTimeMillis();
			String value = HttpHelper.get(url);
			long end = System.currentTimeMillis();
			LogUtil.logRequest("GetFavorListTask", url.toURL().toString(),
					start, end);

			Gson gson = new Gson();
			Type listType = new TypeToken<Result<ArrayList<Favor>>>() {
			}.getType();
			result = gson.fromJson(value, listType);

			long currentTimeMillis = System.currentTimeMillis();
			// Recorded whatever status the reply carries; an exception earlier skips this, and the
			// listener then gets null.
			AppPrefs.recordTime(context, currentTimeMillis, "favor");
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
	protected void onCancelled(Result<ArrayList<Favor>> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<ArrayList<Favor>> result) {
		super.onPostExecute(result);
		// Null here means a URI, network or parse failure, or a body that Gson read as empty.
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
