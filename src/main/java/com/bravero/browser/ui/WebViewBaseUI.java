/*
 * Frame layout that inflates the web view layout into itself and forwards attach and detach to the
 * features and the controller. setFeatureList stores the list and also hands it to the web view.
 * setWebViewController has to be called before the view is attached, because both window handlers
 * call the controller directly.
 */
package com.bravero.browser.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravero.browser.ResourceIds;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.browser.foundation.WebViewController;
import com.bravero.browser.foundation.WebViewEx;

import java.util.List;

public class WebViewBaseUI extends FrameLayout {

    private WebViewEx webView;
    private WebViewController webViewController;
    private List<FeatureBase> featureList;

    public WebViewBaseUI(Context context) {

        super(context);

        initView(context);
    }

    public void setFeatureList(List<FeatureBase> featureList) {

        this.featureList = featureList;

        // Relies on initView having found the web view during construction.
        webView.setFeatureList(featureList);
    }

    public void setWebViewController(WebViewController webViewController) {

        this.webViewController = webViewController;
    }

    private void initView(Context context) {

        // The guard keeps the layout from being inflated twice into this frame.
        if (webView == null) {

            // With this frame as root, inflate attaches the layout to it and returns the frame, so
            // findViewById searches the inflated children.
            View view = inflate(context, ResourceIds.Layout.webview_base, this);

            webView = (WebViewEx) view.findViewById(ResourceIds.Id.webView);
        }
    }

    public WebViewEx getWebView() {
        return webView;
    }

    @Override
    protected void onAttachedToWindow() {

        // Features hear the attach before the controller resumes the web view and before super
        // runs; detach keeps the same order, telling features before pausing.
        FeatureBase.raiseWebViewBaseUIExtension(featureList, "onAttachedToWindow");

        webViewController.resumeWebView();

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {

        FeatureBase.raiseWebViewBaseUIExtension(featureList, "onDetachedFromWindow");

        webViewController.pauseWebView();

        super.onDetachedFromWindow();
    }

    public ViewGroup getContainer() {

        return this;
    }

}
