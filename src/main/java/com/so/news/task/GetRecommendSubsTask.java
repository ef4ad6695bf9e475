/*
 * Fetches the recommended subscription list from the server, parses it into a Result of Subscribe
 * items, and hands it to the listener when the task finishes or is cancelled. When the list is
 * non-empty, only its data part is also stored as JSON in app preferences under "sub_recommend". A
 * later failed fetch therefore leaves the last good list in place.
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
import com.so.news.model.Result;
import com.so.news.model.Subscribe;

import java.net.URI;
import java.util.ArrayList;

public class GetRecommendSubsTask extends BaseTask<Void, Void, Result<ArrayList<Subscribe>>> {

	private Context context;
	private NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener;

	public GetRecommendSubsTask(Context context,
			NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}
	
	@Override
	protected Result<ArrayList<Subscribe>> doInBackground(Void... params) {
		try {
			URI url = UrlBuilder.getRecommendSubsUrl(context);
			// A null URL returns null without any request, so the listener gets null just as it
			// does for a network or parse failure.
			if(url!=null){
				 String json = HttpHelper.get(url);
				 Gson gson = new Gson();
				 Result<ArrayList<Subscribe>> result = gson.fromJson(json, new TypeToken<Result<ArrayList<Subscribe>>>() {}.getType());
				 // Saving only non-empty lists keeps an empty or unparsable response from
				 // overwriting the stored recommendations.
				 if(result!=null&&result.getData()!=null&&result.getData().size()>0){
					 AppPrefs.saveString(context,"sub_recommend",gson.toJson(result.getData()));
				 }
				 return result;
			 }else{
				 return null;
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// The plain cancel variant has no result, so the listener is told null.
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Result<ArrayList<Subscribe>> result) {
		super.onCancelled();
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}

	@Override
	protected void onPostExecute(Result<ArrayList<Subscribe>> result) {
		super.onPostExecute(result);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
