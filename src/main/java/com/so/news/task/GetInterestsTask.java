/*
 * Fetches the user's interest strings in the background and stores at most the first three as a
 * JSON array under the "interests" preference; it produces no result and notifies no listener.
 */
package com.so.news.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

/**
 * 获取兴趣点
 */
public class GetInterestsTask extends BaseTask<Void, Void, Void> {
	private Context context;

	public GetInterestsTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			URI url = UrlBuilder.buildInterests(context);
			String content = HttpHelper.get(url);
			Gson gson = new Gson();
			Type type = new TypeToken<Result<List<String>>>() {
			}.getType();
			Result<List<String>> result = gson.fromJson(content, type);
			if (result != null && result.getStatus() == 0
					&& result.getData() != null && result.getData().size() > 0) {
				List<String> interests = result.getData();
				// For example, five interests ["a","b","c","d","e"] are stored as ["a","b","c"]; a
				// failed, empty or null reply leaves the stored value untouched.
				if (interests.size() > 3) {
					interests = interests.subList(0, 3);
				}
				AppPrefs.putString(context, "interests", gson.toJson(interests));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
