/*
 * Fetches the news groups of one topic, identified by tid, and parses them into a Result list of
 * TopicGroupNews for the listener. When the reply has status 0 and at least one group, the raw
 * JSON text is stored through NewsUtils, keyed by the full request URL string. A null tid is
 * turned into an empty string rather than rejected.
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
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.model.Result;
import com.so.news.model.TopicGroupNews;

import java.net.URI;
import java.util.ArrayList;

public class GetSpecificTopicTask extends BaseTask<String, Void, Result<ArrayList<TopicGroupNews>>> {

	private Context context;
	private NetRequestListener<Result<ArrayList<TopicGroupNews>>> onNetRequestListener;
	private String tid;
	private long startTime;

	public GetSpecificTopicTask(Context context, String tid,
			NetRequestListener<Result<ArrayList<TopicGroupNews>>> onNetRequestListener) {
		this.context = context;
		this.tid = "";
		if(tid != null) {
			this.tid = tid;
		}
		this.onNetRequestListener = onNetRequestListener;
	}
	
	@Override
	protected Result<ArrayList<TopicGroupNews>> doInBackground(String... params) {
		String json ;
		URI url ;
		Result<ArrayList<TopicGroupNews>> result = null;
		try {
			url = UrlBuilder.getSpecificTopicUrl(context, tid);
			// No URL means no request; null goes to the listener, the same as for a failure.
			if(url==null){
				 return null;
			 }
			startTime = System.currentTimeMillis();
			json = HttpHelper.get(url);
			LogUtil.logTime("GetSpecificTopicTask", url.toURL().toString(), startTime,System.currentTimeMillis());
			Gson gson = new Gson();
			// result is assigned before caching, so if saving throws, the catch leaves the parsed
			// result in place and it is still returned.
			result = gson.fromJson(json, new TypeToken<Result<ArrayList<TopicGroupNews>>>() {}.getType());
			if(result != null && result.getStatus()==0 && result.getData()!=null && result.getData().size()>0) {
				String stringUrl = url.toURL().toString();
				if(!TextUtils.isEmpty(stringUrl)) {
					// The unparsed JSON is stored rather than re-serialized data, so the cached
					// copy is the server text exactly as received.
					NewsUtils.saveTopic(context, stringUrl, json);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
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
	protected void onCancelled(Result<ArrayList<TopicGroupNews>> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Result<ArrayList<TopicGroupNews>> result) {
		super.onPostExecute(result);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
