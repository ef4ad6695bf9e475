package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that tells its screen how loading goes through two listeners instead of its own
 * clients: the progress, and the page events (which link to follow, errors, finished pages,
 * requests the screen answers itself).
 */
public class WebViewEx extends WebView {

	public interface ProgressListener {
		void onProgressChanged(WebView webView, int progress);
	}

	public interface WebViewClientListener {
		boolean shouldOverrideUrlLoading(WebView webView, String url);

		void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

		void onPageFinished(WebView webView, String url);

		WebResourceResponse shouldInterceptRequest(WebView webView, String url);
	}

	private ProgressListener progressListener;
	private WebViewClientListener webViewClientListener;

	public WebViewEx(Context context) {
		super(context);
		init();
	}

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressListener != null) {
					progressListener.onProgressChanged(view, newProgress);
				}
			}
		});
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return webViewClientListener != null && webViewClientListener.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (webViewClientListener != null) {
					webViewClientListener.onReceivedError(view, errorCode, description, failingUrl);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (webViewClientListener != null) {
					webViewClientListener.onPageFinished(view, url);
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return webViewClientListener == null ? null : webViewClientListener.shouldInterceptRequest(view, url);
			}
		});
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
		this.webViewClientListener = webViewClientListener;
	}
}
