/*
 * Loads one subscription source identified by site and parses the reply into a Result of
 * SpecficSubscrbe; p and n are passed unchanged to the URL builder. A reply with status 0 has its
 * data saved through NewsUtils under the site key. The parsed result, or null on any exception, is
 * handed to the listener when the task ends.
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
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.model.Result;
import com.so.news.model.SpecficSubscrbe;

import java.net.URI;

public class GetSpecificSubscribeTask extends BaseTask<Void, Void, Result<SpecficSubscrbe>> {

	private Context context;
	private NetRequestListener<Result<SpecficSubscrbe>> onNetRequestListener;
	private int p;
	private int n;
	private String site;

	public GetSpecificSubscribeTask(Context context, int p, int n,String site,
			NetRequestListener<Result<SpecficSubscrbe>> onNetRequestListener) {
		this.context = context;
		this.p = p;
		this.n = n;
		this.site = site;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected Result<SpecficSubscrbe> doInBackground(Void... params) {
		com.so.news.model.Result<SpecficSubscrbe> result = null;
		try {
			URI url = UrlBuilder.getSpecificSubscribeUrl(context,p,n,site);
			long startTime = System.currentTimeMillis();
			String json = HttpHelper.get(url);
			LogUtil.logTime("GetSpecificSubscribeTask", url.toURL().toString(), startTime,System.currentTimeMillis());
			Gson gson = new Gson();
			result = gson.fromJson(json, new TypeToken<Result<SpecficSubscrbe>>() {}.getType());
			// Only status 0 is saved; any other status is still returned to the listener unsaved,
			// so callers must check the status themselves.
			if(result != null && result.getStatus()==0) {
				NewsUtils.saveSubscribe(context, site, gson.toJson(result.getData()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting here means a failure while saving also discards an already parsed result,
			// so the listener sees null.
			result = null;
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Result<SpecficSubscrbe> result) {
		// This variant only defers to the base class and does not call the listener itself.
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<SpecficSubscrbe> result) {
		super.onPostExecute(result);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}

}
