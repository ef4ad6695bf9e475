/*
 * Sends a digg request for one comment, identified by the id given to the constructor, and returns
 * the raw response text unparsed. Any failure while building the URI or fetching is printed and
 * yields null.
 */
package com.so.news.kandian.task;

import android.content.Context;

import com.so.news.net.HttpHelper;
import com.so.news.kandian.UriUtil;

import java.net.URI;

public class DiggCommentTask extends BaseTask<Object, Object, String> {

	private static final String TAG = DiggCommentTask.class.getSimpleName();

	private Context mContext;
	private String mCid;

	public DiggCommentTask(Context context, String cid) {
		mContext = context;
		mCid = cid;
	}

	@Override
	protected String doInBackground(Object... params) {
		String response = null;

		try {
			URI uri = UriUtil.getDiggCommentUri(mContext, mCid);
			response = HttpHelper.get(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

}
