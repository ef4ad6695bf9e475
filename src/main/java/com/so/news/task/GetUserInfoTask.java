/*
 * Fetches a user's profile from a uid and token, parses the JSON body into a User and hands it to
 * the listener. doInBackground runs the request, timing log, parse and preference save.
 * onPostExecute passes that result to the listener, or null on any failure, and a cancel also
 * reports null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.model.User;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;

import java.net.URI;

public class GetUserInfoTask extends BaseTask<Void, Void, User> {

	/**
	 * Set just before the GET, so the logged duration covers only the network call.
	 */
	private long startTime;

	String TAG = "GetUserInfoTask";

	private Context context;

	private String uid;
	private String token;

	private NetRequestListener<User> onNetRequestListener;

	public GetUserInfoTask(Context context, String uid, String token, NetRequestListener<User> onNetRequestListener) {
		super();
		this.uid = uid;
		this.token = token;
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected User doInBackground(Void... params) {

		try {
			URI uri = UrlBuilder.userInfoUrl(uid, token);
			startTime = System.currentTimeMillis();
			String response = HttpHelper.get(uri);

			LogUtil.logRequest(TAG, uri.toURL().toString(), startTime, System.currentTimeMillis());

			// The raw body is saved only after parsing, and only when it yields a user.
			Gson gson = new Gson();
			User user = gson.fromJson(response, new TypeToken<User>() {
			}.getType());

			if (user != null) {
				AppPrefs.saveUserInfo(context, response);
				return user;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached both when parsing yields null and when any step throws, so the listener sees
		// null for either.
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancel reports the same null as a failed request, so the caller needs only one path
		// for both.
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(User result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(User result) {
		super.onPostExecute(result);

		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
