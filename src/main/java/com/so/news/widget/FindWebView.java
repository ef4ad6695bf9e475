package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the kandian article pages, made in code by the screen that shows it.
 */
public class FindWebView extends WebView {

	public FindWebView(Context context) {
		super(context);
	}

	public FindWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
