/*
 * Sends user feedback text and a contact value as a form POST and passes the parsed
 * FeedbackResponseBean to a listener. The background step takes the feedback URI from UrlBuilder
 * with the activity, adds the two form fields, times the POST through LogUtil and parses the JSON
 * with Gson. Any exception returns null. The listener gets the result on completion, or null when
 * the no-argument onCancelled runs.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.app.Activity;

import com.google.gson.Gson;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.utils.LogUtil;
import com.so.news.model.FeedbackResponseBean;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendFeedBackTask extends BaseTask<Void, Void, FeedbackResponseBean> {
	private String content;
	private String contact;
	private NetRequestListener<FeedbackResponseBean> onNetRequestListener;
	/**
	 * Used only to build the feedback URI; no dialog is shown by this task.
	 */
	private Activity activity;
	private long startTime;
	
	public SendFeedBackTask(Activity activity,String content, String contact, NetRequestListener<FeedbackResponseBean> onNetRequestListener) {
		this.activity = activity;
		this.content = content;
		this.contact = contact;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected FeedbackResponseBean doInBackground(Void... params) {
		try {
			URI uri = UrlBuilder.getFeedbackUri(activity);
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// The field order is content first, then contact; both values are sent as given,
			// including null or empty ones.
			parameters.add(new BasicNameValuePair("content",content));
			parameters.add(new BasicNameValuePair("contact",contact));
			startTime = System.currentTimeMillis();
			String json = HttpHelper.post(uri,parameters);
			LogUtil.logRequestTime("SendFeedBackTask", uri.toURL().toString(),startTime, System.currentTimeMillis());
			Gson helper = new Gson();
			// FeedbackResponseBean is not generic, so the class literal is enough for Gson.
			return helper.fromJson(json, FeedbackResponseBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onNetRequestListener != null) {
			// The listener receives null on cancellation, the same value a failed POST produces.
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(FeedbackResponseBean result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(FeedbackResponseBean result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}



}
