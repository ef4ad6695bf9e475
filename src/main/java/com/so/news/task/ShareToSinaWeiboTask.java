/*
 * Posts a share to Sina Weibo using caller-supplied form parameters and passes the parsed
 * WeiboResult to a listener. The background step takes the fixed share URI from UrlBuilder, posts
 * the parameters as a form, logs the raw reply and the elapsed time, and parses the JSON with
 * Gson. Any exception, or a parse that gives null, ends in a null result. The listener gets the
 * result on completion, or null from the no-argument onCancelled.
 */
package com.so.news.task;

import android.annotation.TargetApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.utils.LogUtil;
import com.so.news.model.WeiboResult;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 分享到新浪微博
 */
public class ShareToSinaWeiboTask extends
		BaseTask<Void, Void, WeiboResult> {
	String TAG="ShareToSinaWeiboTask";
	/**
	 * Caller-built form fields; the task adds none of its own and passes this list unchanged to
	 * postForm.
	 */
	List<? extends NameValuePair> parameters ;
	private NetRequestListener<WeiboResult> onNetRequestListener;
	
	private long startTime;
	public ShareToSinaWeiboTask(List<? extends NameValuePair> parameters ,
			NetRequestListener<WeiboResult> onNetRequestListener) {
		this.parameters = parameters ;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected WeiboResult doInBackground(Void... params) {
		try {
			URI uri = UrlBuilder.getShareToSinaWeiboUri();
			startTime = System.currentTimeMillis();
		String json = HttpHelper.postForm(uri,parameters);
		// The raw response is logged before parsing, so a reply that fails to parse still appears
		// in the log.
		LogUtil.log("ShareToSinaWeiboTask result:"+json);
			LogUtil.logRequestTime("ShareToSinaWeiboTask", uri.toURL().toString(),startTime, System.currentTimeMillis());
			Gson helper = new Gson();
			Type netBeanType = new TypeToken<WeiboResult>() {
			}.getType();
			WeiboResult weiboResult=helper.fromJson(json, netBeanType);
			// A null parse falls through to the final return, which also gives null, so callers
			// see one value for both failures.
			if(weiboResult!=null){
				return weiboResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(WeiboResult result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(WeiboResult result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}

}
