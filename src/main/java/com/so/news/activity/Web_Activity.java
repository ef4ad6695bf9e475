/*
 * Shows one URL from the intent in a WebView built in code, with a title, a progress bar, a
 * network-error overlay and a night-mode cover. Every link tap loads in the same view. The
 * isLoadError flag is cleared whenever a new load starts, and it decides whether a finished page
 * hides the error overlay. Back steps through the page history before closing the activity. The
 * WebView's timers and state follow the activity's pause, resume and destroy.
 */
package com.so.news.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.imageUtils.Utils;
import com.so.news.kandian.BaseUtil;
import com.so.news.utils.LogUtil;
import com.so.news.widget.WebViewEx;
import com.so.news.widget.WebViewEx.ProgressListener;
import com.so.news.widget.WebViewEx.WebViewClientListener;

public class Web_Activity extends BaseNoFragmentActivity implements View.OnClickListener {

	private WebViewEx webView;
	View web_net_error;
	private TextView mTvTitle;
	ProgressBar progressBar;

	private View mengceng_night;
	private ViewGroup viewGroup;

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(11)
	private void initView() {
		web_net_error = findViewById(R.id.web_net_error);
		mTvTitle = (TextView) findViewById(R.id.entityTitle);
		/*
		 * WebView 在代码中创建并添加到根布局，销毁时再从根布局移除
		 */
		viewGroup = (ViewGroup) findViewById(R.id.webRootView);
		webView = new WebViewEx(this);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewGroup.addView(webView, p);
		try {
			if (Utils.hasHoneycomb()) {
				// Remove the built-in JavaScript bridges
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.removeJavascriptInterface("accessibility");
				webView.removeJavascriptInterface("accessibilityTraversal");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		webView.setProgressListener(new ProgressListener() {

			@Override
			public void onProgressChanged(WebView webView, int progress) {
				progressBar.setProgress(progress);
				// Progress reaches 100 when loading ends. The bar then stays visible 500 ms more
				// before hiding, and any lower value makes it visible again.
				if (progress >= 100) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					}, 500);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
		webView.setWebViewClientListener(new WebViewClientListener() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				LogUtil.debug("shouldOverrideUrlLoading: " + url);
				// Every link is taken over. A URL other than about: loads here with the bar reset
				// to 0 and the error flag cleared, an about: URL is dropped, and returning true
				// stops the default handling.
				if (!url.startsWith("about:")) {
					webView.loadUrl(url);
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(0);
					isLoadError = false;
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode,
										String description, String failingUrl) {

				String url = webView.getUrl();
				LogUtil.debug("onReceivedError: " + url);
				// Only errors of the page currently shown count
				if (url != null && url.equals(failingUrl)) {
					web_net_error.setVisibility(View.VISIBLE);
					// Sets the flag that onPageFinished checks, so the overlay stays up after this
					// page finishes.
					isLoadError = true;
				}
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				LogUtil.debug("onPageFinished: " + url);
				String currentUrl = webView.getUrl();
				if (currentUrl != null && currentUrl.equals(url)) {
					// The overlay is hidden 500 ms later only if no error for this page was
					// flagged since its load began. Finish callbacks for any URL other than the
					// current one are ignored.
					if (!isLoadError) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								web_net_error.setVisibility(View.GONE);
							}
						}, 500);
					}
				}
			}

			@Override
			@TargetApi(11)
			public WebResourceResponse shouldInterceptRequest(WebView webView,
															  String url) {
				// Returning null lets the WebView fetch every resource itself.
				return null;
			}
		});

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// 让webview支持放大缩小
		settings.setBuiltInZoomControls(true);
		if (Utils.hasHoneycomb()) {
			settings.setDisplayZoomControls(false);
		}
		settings.setSupportZoom(true);

		webView.clearSslPreferences();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);

		findViewById(R.id.left_rl).setOnClickListener(this); // back button
		findViewById(R.id.reload).setOnClickListener(this); // reload
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		mengceng_night = findViewById(R.id.mengceng_night);
	}

	/**
	 * Set by onReceivedError for the current page. It is cleared at each new load (link tap, back,
	 * reload) so an earlier failure does not keep the overlay shown.
	 */
	boolean isLoadError;

	private void switchNightMode(boolean isNightMode) {
		if (isNightMode)
			mengceng_night.setVisibility(View.VISIBLE);
		else
			mengceng_night.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			// -1 steps one entry back in the WebView history. The flag is cleared because that
			// page loads afresh.
			webView.goBackOrForward(-1);
			isLoadError = false;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_rl:
				BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
				finish();
				break;
			// Reload resets the error flag and restarts the bar from 0, the same as a link tap
			// does.
			case R.id.reload:
				webView.reload();
				isLoadError = false;
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		initView();

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			mTvTitle.setText(title);
		}

		webView.loadUrl(url);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is detached from viewGroup before destroy(), and the field is nulled, so this
		// cleanup runs at most once.
		if (null != webView) {

			webView.stopLoading();
			webView.clearCache(true);
			webView.destroyDrawingCache();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.removeAllViews();
			viewGroup.removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	@TargetApi(11)
	@Override
	protected void onPause() {
		webView.pauseTimers();
		if (Utils.hasHoneycomb()) {
			webView.onPause();
		}
		super.onPause();
	}

	@TargetApi(11)
	@Override
	protected void onResume() {
		super.onResume();
		if (Utils.hasHoneycomb()) {
			webView.onResume();
		}
		webView.resumeTimers();
		// The night cover is re-read on every resume, so a setting changed on another screen shows
		// up on return.
		switchNightMode(AppPrefs.isNightMode(getApplicationContext()));
	}

}
