/*
 * Loads the agreement list as JSON from the server, falling back in turn to the last good copy in
 * AppPrefs and then to a bundled asset file. A successful, non-empty parse refreshes the saved
 * copy. The result, possibly null, is handed to the listener on the UI thread.
 */
package com.so.news.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.StreamUtils;
import com.so.news.model.AgreementBean;

import java.io.IOException;
import java.util.List;

public class AgreementTask extends BaseTask<Void, Void, List<AgreementBean>> {
	/**
	 * Used both as the AppPrefs key for the saved JSON and as the asset file name for the bundled
	 * fallback.
	 */
	private String key = "agreement";
	private Context context;
	private NetRequestListener<List<AgreementBean>> onNetRequestListener;
	
	public AgreementTask(Context context,
			NetRequestListener<List<AgreementBean>> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}
	
	/**
	 * Returns null instead of throwing when the JSON is malformed, which doInBackground treats the
	 * same as an empty list.
	 */
	private List<AgreementBean> parseJson(String json){
		List<AgreementBean> resultList = null;
		try {
			Gson helper = new Gson();
			resultList = helper.fromJson(json, new TypeToken<List<AgreementBean>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
	
	@Override
	protected  List<AgreementBean> doInBackground(Void... params) {
		String json = HttpHelper.get(UrlBuilder.agreementUrl());
		List<AgreementBean> resultList = parseJson(json);
		
		// Only a non-empty parse overwrites the saved copy, so an empty or broken reply never
		// replaces good data.
		if(resultList != null && resultList.size() > 0){
			//解析json成功，直接保存json字符串
			AppPrefs.putString(context, key, json);
		}
		else{
			//解析失败，先用保存的json，没有则读assets中的本地资料
			json = AppPrefs.getString(context, key);
			// The asset is read only when nothing was saved before; if the saved copy exists but
			// fails to parse, the result is null.
			if(TextUtils.isEmpty(json)){
				try {
					byte[] buffers = StreamUtils.readStream(context.getAssets().open(key));
					json = new String(buffers,"utf-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			resultList = parseJson(json);
		}
		
		return resultList;
	}
	
	@Override
	protected void onPostExecute(List<AgreementBean> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null)
			onNetRequestListener.onNetRequest(result);
	}
}
