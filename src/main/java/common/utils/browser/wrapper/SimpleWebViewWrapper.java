package common.utils.browser.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravero.browser.foundation.WebViewEx;
import com.bravero.browser.foundation.WebViewController;

import common.utils.browser.factory.BrowserFactory;

/**
 * Hosts the view of a browser built by BrowserFactory, filling the whole frame.
 */
public class SimpleWebViewWrapper extends FrameLayout {
    private WebViewController webViewController;

    public SimpleWebViewWrapper(Context context) {
        super(context);
        initController(context);
    }

    public SimpleWebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    public SimpleWebViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initController(context);
    }

    /**
     * Every constructor calls this, so the browser view exists whether the wrapper is inflated or
     * built in code.
     */
    private void initController(Context context) {
        webViewController = BrowserFactory.createBrowser(context);
        addView(webViewController.getWebViewUI(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebViewController getWebViewController() {
        return webViewController;
    }

    /**
     * Any Throwable from getWebView is swallowed and null is returned, so callers must check for
     * null.
     */
    public WebViewEx getWebView() {
        WebViewEx webView = null;
        try {
            webView = getWebViewController().getWebView();
        } catch (Throwable e) {
        }
        return webView;
    }
}
