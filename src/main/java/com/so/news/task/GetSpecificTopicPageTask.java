/*
 * Downloads the HTML page at the URL given to the constructor, re-decodes it, stores it through
 * NewsUtils keyed by that URL, and passes the page text to the listener. Any arguments passed to
 * doInBackground are ignored. A null URL becomes an empty string, which skips the request and
 * yields null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;

public class GetSpecificTopicPageTask extends BaseTask<String, Void, String> {
	private static final String TAG = "GetSpecificTopicPageTask";
	private Context context;
	private NetRequestListener<String> onNetRequestListener;
	private String url;
	private long startTime;

	public GetSpecificTopicPageTask(Context context, String url,
			NetRequestListener<String> onNetRequestListener) {
		this.context = context;
		this.url = "";
		if(url != null) {
			this.url = url;
		}
		this.onNetRequestListener = onNetRequestListener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String page = null;
		try {
			if(!TextUtils.isEmpty(url)) {
				startTime = System.currentTimeMillis();
				String html = HttpHelper.getPage(url);
				LogUtil.logTime(TAG, url,  startTime,System.currentTimeMillis());
				// An empty body or the literal text "null" counts as no page, so nothing is saved
				// and null is returned.
				if(!TextUtils.isEmpty(html) && !"null".equals(html)) {
					// The page text arrives as ISO-8859-1 and is decoded again as UTF-8
					page = new String(html.getBytes("ISO-8859-1"), "UTF-8");
					
					// Only the re-decoded text is cached, so readers of the saved page get the
					// same string the listener receives.
					NewsUtils.saveTopicPage(context, url, page);
				}
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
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
	protected void onCancelled(String result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(String html) {
		super.onPostExecute(html);
		if(onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(html);
		}
	}
}
