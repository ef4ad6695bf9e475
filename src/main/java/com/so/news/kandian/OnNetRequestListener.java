package com.so.news.kandian;

/**
 * Receives the result of a kandian task together with the code the task was started with
 * (see {@link com.so.news.kandian.task.BaseTask#exeOnCode}); null means the request failed.
 */
public interface OnNetRequestListener<T> {
	void onNetRequest(int requestCode, T result);
}
