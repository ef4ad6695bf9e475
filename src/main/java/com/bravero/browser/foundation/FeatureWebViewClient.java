/*
 * Forwards each WebViewClient callback that WebView delivers to the shared list of FeatureBase
 * objects, by handing FeatureBase's static raise helpers the list, the callback's name as a string
 * and the callback's own arguments. Void callbacks use the plain helper, shouldOverrideUrlLoading
 * and shouldOverrideKeyEvent return the helper's boolean result, and shouldInterceptRequest casts
 * the helper's object result to WebResourceResponse. The list is held by reference, so features
 * added to it after construction are reached by later callbacks. Callbacks are named only by
 * string literals, so a misspelt name is not caught by the compiler.
 */
package com.bravero.browser.foundation;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.browser.feature.FeatureBase;

import java.util.List;

public class FeatureWebViewClient extends WebViewClient {
    /**
     * The same list object WebViewController keeps as its features; it is assigned, not copied, so
     * later adds and clears show up here.
     */
    private List<FeatureBase> featureList;

    public FeatureWebViewClient(List<FeatureBase> featureList) {
        this.featureList = featureList;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        FeatureBase.raiseWebViewClientExtension(featureList, "onPageStarted", view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FeatureBase.raiseWebViewClientExtension(featureList, "onPageFinished", view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Here errorCode is one of WebView's own WebViewClient ERROR_ constants, which are
        // negative.
        FeatureBase.raiseWebViewClientExtension(featureList, "onReceivedError", view, errorCode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        FeatureBase.raiseWebViewClientExtension(featureList, "onLoadResource", view, url);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // super is not called, so WebView's default of sending dontResend is skipped and answering
        // is left to the features.
        FeatureBase.raiseWebViewClientExtension(featureList, "onFormResubmission", view, dontResend, resend);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
                                          HttpAuthHandler handler, String host, String realm) {
        // Without the super call WebView's default cancel of the auth handler never happens here,
        // so the request waits on what the features do with handler.
        FeatureBase.raiseWebViewClientExtension(featureList, "onReceivedHttpAuthRequest", view, handler, host, realm);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm,
                                       String account, String args) {
        FeatureBase.raiseWebViewClientExtension(featureList, "onReceivedLoginRequest", view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // super is not called, so the default cancel of the SSL handler is skipped; whether the
        // load proceeds depends only on the features' use of handler.
        FeatureBase.raiseWebViewClientExtension(featureList, "onReceivedSslError", view, handler, error);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        FeatureBase.raiseWebViewClientExtension(featureList, "onScaleChanged", view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg,
                                   Message continueMsg) {
        // As with form resubmission, the default reply with cancelMsg is skipped and the features
        // must send one of the two messages.
        FeatureBase.raiseWebViewClientExtension(featureList, "onTooManyRedirects", view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        FeatureBase.raiseWebViewClientExtension(featureList, "onUnhandledKeyEvent", view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True tells WebView that the URL was handled and must not be loaded; false lets WebView
        // load it itself.
        return FeatureBase.raiseWebViewClientExtensionWithBooleanResult(featureList, "shouldOverrideUrlLoading", view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null result lets WebView fetch the URL itself; a non-null result of any other type
        // fails this cast with ClassCastException.
        return (WebResourceResponse) FeatureBase.raiseWebViewClientExtensionWithObjectResult(featureList,
                "shouldInterceptRequest", view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return FeatureBase.raiseWebViewClientExtensionWithBooleanResult(featureList, "shouldOverrideKeyEvent", view, event);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        FeatureBase.raiseWebViewClientExtension(featureList, "doUpdateVisitedHistory", view, url, isReload);
    }


    /**
     * API level 21
     */
    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Main-frame HTTP errors are raised under the "onReceivedError" name. The status code fills the
        // errorCode slot, the reason phrase the description, and the request URL the failingUrl.
        if (request.isForMainFrame()) {
            // Features therefore get an HTTP status such as 404 in the errorCode argument, where
            // WebView's own error calls pass negative ERROR_ constants, so a positive errorCode
            // marks an HTTP error.
            FeatureBase.raiseWebViewClientExtension(featureList, "onReceivedError", view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request
                    .getUrl().toString());
        }
    }

}
