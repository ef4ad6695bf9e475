package com.so.news.kandian.task;

import android.os.AsyncTask;

import com.so.news.imageUtils.Utils;
import com.so.news.kandian.OnNetRequestListener;

/**
 * A kandian task: runs its request in the background and hands the result, with the code it was
 * started with, to the listener on the main thread.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private OnNetRequestListener<Result> onNetRequestListener;
	private int requestCode;

	/** Starts the task; the listener (may be null) gets request code 0. */
	@SuppressWarnings("unchecked")
	public void exe(OnNetRequestListener<Result> listener, Params... params) {
		exeOnCode(listener, 0, params);
	}

	@SuppressWarnings("unchecked")
	public void exeOnCode(OnNetRequestListener<Result> listener, int requestCode, Params... params) {
		this.onNetRequestListener = listener;
		this.requestCode = requestCode;
		if (Utils.hasHoneycomb()) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			execute(params);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(requestCode, result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(requestCode, null);
		}
	}
}
