/*
 * Shows a network-error placeholder over the web view when the main page fails to load, and hides
 * it when the next page starts. An anonymous web-view client handles both events. It lazily
 * inflates one shared errorLayout into the base UI, and a click on that layout reloads the current
 * URL. init registers the client before calling super.init().
 */
package common.utils.browser.feature.feature_error_page;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.resources.AppResources;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.log2.Logger2;

public class Feature_ErrorPage extends FeatureBase {

	/**
	 * Inflated on the first qualifying error and then reused; it stays null until then, so each
	 * use checks for null.
	 */
	View errorLayout;

	@Override
	public void init() {
		Extension_WebViewClient client = new Extension_WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				if (errorLayout != null
						&& errorLayout.getVisibility() == View.VISIBLE)
					errorLayout.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Accepts the listed WebViewClient error constants or any code of 400 and above;
				// other codes leave the page as it is.
				if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
						|| errorCode == WebViewClient.ERROR_BAD_URL
						|| errorCode == WebViewClient.ERROR_CONNECT
						|| errorCode == WebViewClient.ERROR_TIMEOUT
						|| errorCode == WebViewClient.ERROR_UNKNOWN
						|| errorCode == WebViewClient.ERROR_IO
						|| errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
						|| errorCode >= 400) {
					Logger2.logWithTag("Logger", "onReceivedError  url:" + failingUrl + ", errorCode:" + errorCode);

					// Reacts only when the failing URL is the page itself, so a failed image or
					// script on a loaded page does not show the placeholder.
					if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().equals(failingUrl)) {
						// Blanks the body so partial error content is not left beneath the
						// placeholder.
						getWebView().loadJavaScript( "javascript:" + "document.body.innerHTML = ''");
						if (errorLayout == null) {
							ViewGroup parent = getWebViewBaseUI();
							errorLayout = LayoutInflater.from(parent.getContext())
									.inflate(AppResources.Layout.placeholder_layout_web_net_error, parent, false);
							View layout = errorLayout.findViewById(AppResources.Id.layout);
							layout.setOnClickListener(v -> {
								getWebViewController().loadUrl(getWebView().getUrl());
							});
							parent.addView(errorLayout);
						}

						if (errorLayout != null) {
							// bringToFront keeps the placeholder above views added to the parent
							// after it.
							errorLayout.bringToFront();
							errorLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		};
		setExtensionWebViewClient(client);
		super.init();
	}
}
