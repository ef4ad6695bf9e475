/*
 * Drives the page-load progress bar. init installs a view client that starts the bar on page start
 * and stops it on page finish, and a chrome client that forwards load progress to it. It then
 * looks up the bar in the controller's UI and makes it visible. Every callback checks for a
 * missing bar, since the lookup may find nothing.
 */
package com.bravero.browser.feature.feature_progressbar;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.bravero.browser.ResourceIds;
import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.browser.foundation.WebViewEx;

public class Feature_ProgressBar extends FeatureBase {
    private WebViewProgress progressBar;

    Extension_WebViewClient extensionWebViewClient = new Extension_WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null)
                progressBar.startProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null)
                progressBar.stopProgress();
        }
    };

    Extension_WebChromeClient extensionWebChromeClient = new Extension_WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress from views that are not WebViewEx is ignored, because the URL check needs
            // getInterceptedUrl.
            if (view instanceof WebViewEx) {
                String url = ((WebViewEx) view).getInterceptedUrl(false);
                // Progress for about:blank is dropped, so a blank page does not move the bar.
                if ("about:blank".equals(url)) return;
                if (progressBar != null)
                    progressBar.setTargetProgress(newProgress);
            }
        }
    };


    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(extensionWebViewClient);
        setExtensionWebChromeClient(extensionWebChromeClient);
        if (getWebViewController().getWebViewUI() != null) {
            // The cast requires the view with this id to be a WebViewProgress; any other type
            // throws ClassCastException.
            progressBar = (WebViewProgress) (getWebViewController().getWebViewUI()).findViewById(ResourceIds.Id.progress_bar);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
