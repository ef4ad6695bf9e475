/*
 * Loads a news detail, trying a Base64 encoded disk cache keyed by the article url before asking
 * the server. A usable reply has errno 0; from the network it is re-encoded and cached. Either way
 * the "data" object of the reply is attached to the result as a JSON string.
 */
package com.so.news.kandian.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.activity.Application;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.UriUtil;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.kandian.model.ResponseBean;

import org.json.JSONObject;

import java.net.URI;

public class GetNewsDetailTask extends BaseTask<Void, Void, ResponseBean<NewsDetail>> {

	private static final String DIR_PATH = "detail";

	private Context context;
	private String url;
	private String type;
	private String nid;
	private String newtrans;
	private boolean isAtlas;
	private String pdate;

	public GetNewsDetailTask(Context context, String url, String type, String nid, String newtrans, boolean isAtlas, String pdate) {
		this.context = context;
		this.url = url;
		this.type = type;
		this.nid = nid;
		this.newtrans = newtrans;
		this.isAtlas = isAtlas;
		this.pdate = pdate;
	}

	private ResponseBean<NewsDetail> parseJson(String json) {
		ResponseBean<NewsDetail> result = null;

		// Null or empty text returns null without calling Gson, which covers a cache miss.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		try {
			TypeToken<ResponseBean<NewsDetail>> tc = new TypeToken<ResponseBean<NewsDetail>>() {};
			result = Application.getGson().fromJson(json, tc.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Re-serializes only the "data" object; if the text has no such object, or the result is null,
	 * the exception is printed and the result is left as it was.
	 */
	private void setJsonToResult(ResponseBean<NewsDetail> result, String json) {
		try {
			JSONObject jObj = new JSONObject(json);
			String data = jObj.getJSONObject("data").toString();
			result.setJson(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected ResponseBean<NewsDetail> doInBackground(Void... arg0) {
		ResponseBean<NewsDetail> result = null;

		try {
			String json = BaseUtil.getJsonFromFile(url, DIR_PATH);
			if (!TextUtils.isEmpty(json)) {
				// The cache holds Base64 text, so it is decoded before parsing; decoding uses the
				// platform default charset.
				byte[] encode = Base64.decode(json.getBytes(), Base64.DEFAULT);
				json = new String(encode);
			}
			result = parseJson(json);
			if (result != null && result.getErrno() == 0) {
				setJsonToResult(result, json);
			} else {
				// The atlas flag is sent as "1" when set and left out as null otherwise.
				String isatlas = (isAtlas == true ? "1" : null);
				URI uri = UriUtil.getNewTransUri(context, type, nid, url, isatlas, pdate, newtrans);
				json = HttpHelper.get(uri);
				result = parseJson(json);
				// Only a reply with errno 0 is cached, so a failed reply never replaces a good
				// cached copy.
				if (result != null && result.getErrno() == 0 && json != null) {
					byte[] encode = Base64.encode(json.getBytes(), Base64.DEFAULT);
					String base64Json = new String(encode);
					BaseUtil.saveJsonToFile(url, base64Json, DIR_PATH);
				}
				setJsonToResult(result, json);
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
