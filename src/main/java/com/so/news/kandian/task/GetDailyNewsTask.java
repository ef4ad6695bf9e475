/*
 * Fetches the daily news list for a position and, when the list is fetched from the top, carries
 * read and digg state over from the list already on screen. The background step requests and
 * parses the JSON, records the refresh time for the channel, and merges old state into the new
 * items. After the task finishes, a copy of the list is handed to an offline detail download when
 * that setting is on and the device is not on mobile data.
 */
package com.so.news.kandian.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.activity.Application;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.kandian.TextUtilExt;
import com.so.news.kandian.UriUtil;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.task.DailyNewsDetailOfflineDownloadTask;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class GetDailyNewsTask extends BaseTask<String, com.so.news.model.Result<List<ExtendInfo>>, com.so.news.model.Result<List<ExtendInfo>>> {

	private Context mContext;

	/**
	 * Empty or null means the list is loaded from the top, which is the only case where state is
	 * merged.
	 */
	private String mOldPos;

	private List<ExtendInfo> mOldList;

	private String channelId;

	/**
	 * @param oldPos
	 *            旧的pos
	 */
	public GetDailyNewsTask(Context context, String oldPos) {
		mContext = context;
		mOldPos = oldPos;
	}

	/**
	 * @param oldPos
	 *            旧的pos
	 * @param list
	 *            旧list
	 */
	public GetDailyNewsTask(Context context, String oldPos, List<ExtendInfo> list, String channelId) {
		mContext = context;
		this.channelId = channelId;
		mOldPos = oldPos;
		mOldList = list;
	}

	/**
	 * 把json 转换成 Result，json为空或解析失败时返回null
	 */
	public static com.so.news.model.Result<List<ExtendInfo>> parseResult(String json) {

		// Returns null before touching Gson when the text is null or empty.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		com.so.news.model.Result<List<ExtendInfo>> result = null;

		try {
			Gson gson = Application.getGson();
			TypeToken<com.so.news.model.Result<List<ExtendInfo>>> tc = new TypeToken<com.so.news.model.Result<List<ExtendInfo>>>() {};
			Type type = tc.getType();
			result = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * For each new item, old items are scanned in order until one with the same non-empty nid is
	 * found. Example: new item "a" against old [b, a] is first flagged new at b, then at a gets
	 * a's read and digg state and the flag cleared. Items matching nothing stay flagged new.
	 */
	private void updateReadStatus(List<ExtendInfo> rList, List<ExtendInfo> oldList) {
		if (rList == null || oldList == null) {
			return;
		}
		int len = oldList.size();
		if (len <= 0) {
			return;
		}
		for (ExtendInfo ext : rList) {
			String nid = ext.getNid();
			for (int i = 0; i < len; i++) {
				ExtendInfo tmp = oldList.get(i);
				boolean found = !TextUtilExt.isEmptyOrNull(nid) && nid.equals(tmp.getNid());
				if (found) {
					ext.setRead(tmp.getRead());
					ext.setFlagNewUpdate(false);
					ext.setDigg_type(tmp.getDigg_type());
				} else {
					ext.setFlagNewUpdate(true);
				}
				List<ExtendInfo> subList = ext.getExtnews();
				List<ExtendInfo> subTmp = tmp.getExtnews();
				// Sub-news are compared against the sub-news of whichever old item is being
				// scanned, using the same match-or-flag rule at one level down.
				if (subList != null && subList.size() > 0 && subTmp != null && subTmp.size() > 0) {
					for (ExtendInfo subInfo : subList) {
						String subNid = subInfo.getNid();
						for (int y = 0; y < subTmp.size(); y++) {
							ExtendInfo subtTInfo = subTmp.get(y);
							if (!TextUtilExt.isEmptyOrNull(subNid) && subNid.equals(subtTInfo.getNid())) {
								subInfo.setRead(subtTInfo.getRead());
								subInfo.setFlagNewUpdate(false);
								// Stops at the first matching old sub-item so later ones cannot
								// set the flag back to new.
								break;
							} else {
								subInfo.setFlagNewUpdate(true);
							}
						}
					}
				}
				// 找到对应的旧新闻后停止，避免后面的旧新闻把它重新标记为新
				if (found) {
					break;
				}
			}
		}
	}

	@Override
	protected com.so.news.model.Result<List<ExtendInfo>> doInBackground(String... params) {
		com.so.news.model.Result<List<ExtendInfo>> result = null;
		try {
			// The first argument is passed as null; only the old position and context shape the
			// request.
			URI uri = UriUtil.getDailyNewsUri(null, mOldPos, mContext);
			String json = HttpHelper.get(uri);
			result = parseResult(json);

			// Status 0 and an empty old position must both hold; with a position set, the new
			// items keep whatever state the parse gave them.
			if (result != null && 0 == result.getStatus() && TextUtils.isEmpty(mOldPos)) {
				AppPrefs.saveDailyNewsTime(mContext, System.currentTimeMillis(), channelId);
				// --记录用户已读和未读新闻
				updateReadStatus(result.getData(), mOldList);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(com.so.news.model.Result<List<ExtendInfo>> result) {
		super.onPostExecute(result);
		boolean bOfflineDownload = AppPrefs.isOfflineDownloadOn(mContext);
		boolean bMobileNetwork = NewsUtils.isMobileNetwork(mContext);
		// A null result, offline download switched off, or a mobile connection each skip the
		// download.
		if (result != null && bOfflineDownload && !bMobileNetwork) {
			List<ExtendInfo> list = result.getData();
			if (list != null && list.size() > 0) {
				// The download works on its own list, so later changes to the result's list do not
				// change what it holds, though the items are shared.
				ArrayList<ExtendInfo> downList = new ArrayList<ExtendInfo>();
				downList.addAll(list);
				DailyNewsDetailOfflineDownloadTask task = new DailyNewsDetailOfflineDownloadTask(mContext, downList);
				task.start();
			}
		}
	}
}
