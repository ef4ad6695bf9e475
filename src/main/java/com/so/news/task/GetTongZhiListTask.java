/*
 * Refreshes stored news rows for one channel with live counters from the server. It reads a page
 * of News rows from the local database and joins their u values into one comma-separated request.
 * From each matching NewsInfo it copies nid, digg, bury, dingType and comment count into the row,
 * then updates that row in the database by u and channelID. The rows, updated or not, are returned
 * to the listener.
 */
package com.so.news.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.db.NewsDao;
import com.so.news.model.News;
import com.so.news.model.NewsInfo;
import com.so.news.model.Result;

import java.util.List;

public class GetTongZhiListTask extends BaseTask<Void, Void, List<News>> {

	private Context context;

	private NetRequestListener<List<News>> onNetRequestListener;

	private int start;
	private int len;
	private long orderMaxValue;
	private String channelID;

	public static final String CHANNEL_ID_TONGZHI = "tongzhi";
	public static final String CHANNEL_ID_SHARE = "share";

	public GetTongZhiListTask(Context context, int start, int len, long orderMaxValue,
			NetRequestListener<List<News>> onNetRequestListener, String channelID) {
		this.context = context;
		this.start = start;
		this.len = len;
		this.orderMaxValue = orderMaxValue;
		this.onNetRequestListener = onNetRequestListener;
		this.channelID = channelID;
	}

	@Override
	protected List<News> doInBackground(Void... params) {
		NewsDao<News> newsDao = new NewsDao<News>(context);
		// start, len, the "timeOder" string, orderMaxValue and -1L go unchanged to the DAO query;
		// a null result skips all network work and null is returned.
		List<News> mDBheadNews = newsDao.query(News.class, channelID, start, len, "timeOder", orderMaxValue, -1L);
		StringBuilder urls = new StringBuilder();
		if (mDBheadNews != null) {
			int mDBheaNewsLen = mDBheadNews.size();

			for (int i = 0; i < mDBheaNewsLen; i++) {
				// For example, rows with u values a, b and c give "a,b,c", with no comma after the
				// last entry; an empty list still sends a request with an empty string.
				urls.append(mDBheadNews.get(i).getU());
				if (i < mDBheaNewsLen - 1) {
					urls.append(",");
				}
			}

			String json = HttpHelper.get(UrlBuilder.getNewsInfoUrl(urls.toString(), false, true));
			Gson gson = new Gson();
			Result<List<NewsInfo>> result = null;
			try {
				result = gson.fromJson(json, new TypeToken<Result<List<NewsInfo>>>() {
				}.getType());
			} catch (JsonParseException e) {
				// A malformed reply is treated as no reply, so the rows are returned without
				// changes.
				result = null;
			}
			if (result != null && result.getStatus() == 0) {

				List<NewsInfo> listbean = result.getData();

				if (listbean != null && listbean.size() > 0) {

					int netNewsLen = listbean.size();

					// Replies are paired with rows by position and the loop stops at the shorter
					// list; a row only changes when the reply at its own index carries its URL, so
					// reordered or missing items leave rows untouched.
					for (int i = 0; i < netNewsLen && i < mDBheaNewsLen; i++) {
						NewsInfo bean = listbean.get(i);
						News news = mDBheadNews.get(i);
						String url = bean.getUrl();

						if (url != null && url.equals(news.getU())) {

							news.setNid(bean.getNid());

							news.setDigg(bean.getDigg());

							news.setBury(bean.getBury());

							news.setDingType(bean.getDingType());

							news.setCmt_cnt(bean.getCmt_cnt());

							String[] wheres = new String[] { "u", "channelID" };
							String[] whereVals = new String[] { url, news.getChannelID() };

							new NewsDao<News>(context).update(news, wheres, whereVals);
						}
					}
				}
			}
		}

		return mDBheadNews;
	}

	@Override
	protected void onPostExecute(List<News> result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}

}
