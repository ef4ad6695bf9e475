/*
 * Uploads a crash log text as a form POST and passes the parsed Result<String> to a listener. The
 * background step takes the crash-log URI from UrlBuilder, puts the content under the field name
 * "log", times the POST through LogUtil and parses the reply with Gson. Any exception yields null.
 * The listener gets the result on completion, or null from the no-argument onCancelled.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.utils.LogUtil;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendCrashLogTask extends
		BaseTask<Void, Void, Result<String>> {
	private NetRequestListener<Result<String>> onNetRequestListener;
	private Context context;
	/**
	 * Stored as a field only so the elapsed time can be logged after the POST returns.
	 */
	private long startTime;
	private String content;

	public SendCrashLogTask(Context context, String content,
			NetRequestListener<Result<String>> onNetRequestListener) {
		this.context = context;
		this.content = content;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected Result<String> doInBackground(Void... params) {
		try {
			URI uri = UrlBuilder.getCrashLogUri(context);
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// The whole log travels as one form field, "log".
			parameters.add(new BasicNameValuePair("log", content));
			startTime = System.currentTimeMillis();
			String json = HttpHelper.post(uri, parameters);
			LogUtil.logRequestTime("SendCrashLogTask", uri.toURL().toString(),
					startTime, System.currentTimeMillis());
			Gson helper = new Gson();
			// The TypeToken preserves the String type argument, so the data field is parsed as a
			// string.
			Type netBeanType = new TypeToken<Result<String>>() {
			}.getType();
			return helper.fromJson(json, netBeanType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onNetRequestListener != null) {
			// A cancelled upload reaches the listener as null, which it cannot tell apart from a
			// failed one.
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(Result<String> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<String> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
