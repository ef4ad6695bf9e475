package driver;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The start command's web view: a page it is told to load (not a script) finishes loading, as on a device, so the
 * app's client hears onPageStarted and onPageFinished. Tests keep Robolectric's web view and finish pages themselves.
 */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
    @RealObject
    private WebView web;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url == null || url.startsWith("javascript:")) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebViewClient() == null) return;
            getWebViewClient().onPageStarted(web, url, null);
            getWebViewClient().onPageFinished(web, url);
        });
    }
}
