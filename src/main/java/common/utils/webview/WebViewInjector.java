/*
 * Keeps a WebView through a weak reference, so this object does not hold the view in memory,
 * beside an interface name, an index and an enabled flag that starts true.
 */
package common.utils.webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewInjector {

    private WeakReference<WebView> webViewRef;
    private String jsInterfaceName;
    private int index;

    private boolean enabled = true;

    public WebViewInjector(WebView webView, String jsInterfaceName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.jsInterfaceName = jsInterfaceName;
        this.index = index;
    }

}
