/*
 * Receives the hot-keyword download and, when it is non-empty, stores it on the fragment and as
 * JSON in preferences. It redraws the slots only when created with isRefresh true.
 */
package com.so.news.fragment;

import android.os.Handler;

import com.google.gson.Gson;
import com.so.news.net.NetRequestListener;
import com.so.news.model.HotNews;
import com.so.news.prefs.AppPrefs;

import java.util.List;

class KeywordsOnNetRequestListener implements NetRequestListener<List<HotNews>> {
	final SearchFragment fragment;

	private boolean isRefresh;

	public KeywordsOnNetRequestListener(SearchFragment fragment,
			boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onNetRequest(List<HotNews> responseBean) {
		// Re-enables the refresh button and stops the spin 500 ms later whatever the response,
		// undoing what refreshKeywords set.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.refresh_btn.setClickable(true);
				fragment.refresh_image.clearAnimation();
			}
		}, 500);

		if (responseBean != null && responseBean.size() > 0) {
			fragment.total_hotNews = responseBean;

			Gson gson = new Gson();
			String cache = gson.toJson(responseBean);
			AppPrefs.saveKeywordCache(fragment.activity, cache);
		}
		if (isRefresh) {

			// With an empty response this redraws the earlier total_hotNews; setData ignores null.
			fragment.setData(fragment.total_hotNews);
		}

	}
}
