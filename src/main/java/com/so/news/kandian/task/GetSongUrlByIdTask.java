/*
 * Looks up a song's url by its id and parses the reply into a result holding a url object. It uses
 * its own Gson instance and HttpUtil rather than the shared helpers, and any exception while
 * fetching or parsing is printed and yields null.
 */
package com.so.news.kandian.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpUtil;
import com.so.news.kandian.UriUtil;
import com.so.news.model.Result;
import com.so.news.kandian.model.Url;

import java.lang.reflect.Type;
import java.net.URI;

public class GetSongUrlByIdTask extends BaseTask<Void, Void, Result<Url>> {

	private static final String TAG = GetSongUrlByIdTask.class.getSimpleName();

	private String id;
	private Context mContext;

	public GetSongUrlByIdTask(String id, Context context) {
		this.id = id;
		mContext = context;
	}

	@Override
	protected Result<Url> doInBackground(Void... params) {
		Result<Url> result = null;

		try {
		    URI uri = UriUtil.getSongUri(id, mContext);
			String json = HttpUtil.doGetRequest(uri);
			Gson gson = new Gson();
			TypeToken<Result<Url>> tc = new TypeToken<Result<Url>>() {};
			Type type = tc.getType();
			result = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
