package com.so.news.net;

/**
 * Receives the result of a network task on the main thread; null means the request failed or was
 * cancelled.
 */
public interface NetRequestListener<T> {
	void onNetRequest(T result);
}
