/*
 * Fetches application update information, parses it into an UpdateInfo and hands it to the
 * listener. A failed request, a failed parse or an empty reply gives the listener null instead. A
 * successful parse also sets the update-checked flag in preferences to false.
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
import com.so.news.model.UpdateInfo;

import java.net.URI;

public class GetUpdateInfoTask extends BaseTask<Void, Void, UpdateInfo> {
	String TAG = "GetUpdateInfoTask";
	private Context context;
	
	private NetRequestListener<UpdateInfo> onNetRequestListener;
	private long startTime;
	
	public GetUpdateInfoTask(Context context, NetRequestListener<UpdateInfo> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected UpdateInfo doInBackground(Void... params) {
		try {
			URI url = UrlBuilder.getUpdateInfoUrl(context);
			startTime = System.currentTimeMillis();
			String json = HttpHelper.get(url);
			LogUtil.logTime("GetUpdateInfoTask", url.toURL().toString(), startTime, System.currentTimeMillis());
			UpdateInfo info = new Gson().fromJson(json, new TypeToken<UpdateInfo>() {}.getType());
			// Gson returns null for an empty body, so that case falls through to the null return
			// below.
			if(info != null) {
				// The flag is cleared only after a usable reply, so a failed check leaves it as it
				// was.
				AppPrefs.setUpdateChecked(context,false);
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Cancelling without a result tells the listener null.
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(UpdateInfo result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(UpdateInfo result) {
		super.onPostExecute(result);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
