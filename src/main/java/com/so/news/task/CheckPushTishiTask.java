/*
 * Reports in the background whether the newest "tongzhi" entry from NewsDao is unread, meaning its
 * readType is 0. The answer is delivered to the listener on the UI thread.
 */
package com.so.news.task;

import android.content.Context;

import com.so.news.net.NetRequestListener;
import com.so.news.db.NewsDao;
import com.so.news.model.News;

import java.util.List;

public class CheckPushTishiTask extends  BaseTask<Void, Void, Boolean>{
	private Context context;
	private NetRequestListener<Boolean> onNetRequestListener;
	public CheckPushTishiTask(Context context, NetRequestListener<Boolean> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		// break replay skips to the false return when the query gives nothing, so a missing entry
		// reads as "nothing unread".
		replay: {
			NewsDao<News> newsDao = new NewsDao<News>(context);
			List<News> dynamics = newsDao.query(News.class, "tongzhi", 0, 1,
					"timeOder");
			if (dynamics == null || dynamics.size() <= 0) {
				break replay;
			}

			News dynamic = dynamics.get(0);
			return dynamic != null && dynamic.getReadType() == 0;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
	
}
