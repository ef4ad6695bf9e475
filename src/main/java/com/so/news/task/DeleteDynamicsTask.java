/*
 * Deletes the feed items listed in fids for whoever is signed in, then parses the server's Result
 * and hands it to the listener on the UI thread. The identity comes from AppPrefs: a saved weibo
 * user sends tp=1, its token as t and its uid; otherwise a saved qihooUser sends tp=4, its qid,
 * and Q and T headers. With neither, tp=0 and the device id are used. Cancellation delivers null
 * to the listener, so the caller hears back either way.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.model.LoginUser;
import com.so.news.model.Result;
import com.so.news.model.User;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DeleteDynamicsTask extends BaseTask<Void, Void, Result<Object>> {

	/**
	 * Sent both in the URL built by UrlBuilder and as the fids form field.
	 */
	private String fids;
	private Context context;
	private NetRequestListener<Result<Object>> onNetRequestListener;
	
	public DeleteDynamicsTask(Context context, String fids, NetRequestListener<Result<Object>> onNetRequestListener) {
		this.context = context;
		this.fids = fids;
		this.onNetRequestListener = onNetRequestListener;
	}
	
	@Override
	protected Result<Object> doInBackground(Void... params) {
		// Stays null when any step throws, and the listener then receives null.
		Result<Object> result = null;
		try {
			URI uri = UrlBuilder.deleteDynamicsUrl(context, fids);
			long startTime = System.currentTimeMillis();
			String type = "0";
			List<String> heads = new ArrayList<String>();
			List<BasicNameValuePair> params2 = new ArrayList<BasicNameValuePair>();
			User wbUser = AppPrefs.getWeiboUser(context);

			String uid = UrlBuilder.deviceId(context);
			if (wbUser == null) {
				LoginUser qihooUser = AppPrefs.getQihooUser(context);
				if (qihooUser != null) {
					type = "4";
					uid = qihooUser.getQid();
					if (!TextUtils.isEmpty(qihooUser.getQ())) {
						heads.add("Q=" + qihooUser.getQ());
					}
					if (!TextUtils.isEmpty(qihooUser.getT())) {
						heads.add("T=" + qihooUser.getT());
					}
				}
			} else {
				Oauth2AccessToken mAccessToken = AppPrefs
						.getWeiboToken(context);
				// With a saved weibo user but no token, tp is still 1 but no t is sent and uid
				// stays the device id.
				if (mAccessToken != null) {
					params2.add(new BasicNameValuePair("t", mAccessToken
							.getToken()));
					uid = mAccessToken.getUid();
				}
				type = "1";
			}

			params2.add(new BasicNameValuePair("tp", type));
			params2.add(new BasicNameValuePair("uid", uid));
			params2.add(new BasicNameValuePair("fids", fids));
			String json = HttpHelper.request(uri, params2, heads);
			// Logs the request URL with its start and end times around the network call.
			LogUtil.log("DeleteDynamicsTask", uri.toURL().toString(),
					startTime, System.currentTimeMillis());
			Gson helper = new Gson();
			result = helper.fromJson(json,
					new TypeToken<Result<Object>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onNetRequestListener != null)
			onNetRequestListener.onNetRequest(null);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCancelled(Result<Object> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<Object> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null)
			onNetRequestListener.onNetRequest(result);
	}

}
