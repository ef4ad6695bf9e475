/*
 * Base class for the app's background tasks that gives them one start method, exe, so callers need
 * not pick an executor per platform level.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.so.news.imageUtils.Utils;

@SuppressWarnings("hiding")
public abstract class BaseTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void exe(Params... params) {
		// From Honeycomb on, tasks run on TaskUtil.DUAL_THREAD_EXECUTOR; older platforms use the
		// plain execute path.
		if (Utils.hasHoneycomb())
			executeOnExecutor(TaskUtil.DUAL_THREAD_EXECUTOR, params);
		else
			execute(params);
	}
}
