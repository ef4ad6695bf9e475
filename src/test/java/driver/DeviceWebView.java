package driver;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * A WebView as a device runs it, for the start command: a page it is given (an address or data, not a javascript: call)
 * is reported started and finished to its WebViewClient, and getUrl tells that page. No page script runs. The tests
 * report a page loaded themselves, when they choose.
 */
@Implements(WebView.class)
public class DeviceWebView extends ShadowWebView {
    @RealObject
    private WebView webView;
    private String page;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        if (!url.startsWith("javascript:")) loaded(url);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        loaded(historyUrl != null ? historyUrl : baseUrl != null ? baseUrl : "about:blank");
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        loaded("data:" + mimeType);
    }

    @Implementation
    @Override
    protected String getUrl() {
        return page;
    }

    private void loaded(String url) {
        page = url;
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client == null) return;
            client.onPageStarted(webView, url, null);
            client.onPageFinished(webView, url);
        });
    }
}
