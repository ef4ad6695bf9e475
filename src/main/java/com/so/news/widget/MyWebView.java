package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The WebView of the article and web channel pages; inside a {@link PullRefreshView} it can be
 * pulled down from its top to refresh.
 */
public class MyWebView extends Pull_Refresh_WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
