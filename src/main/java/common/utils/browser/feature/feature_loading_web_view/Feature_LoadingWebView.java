/*
 * Shows a loading overlay over the web view between page start and page finish. The client field
 * toggles a lazily inflated loadLayout. init registers that client and adds the overlay to the
 * base UI once a WebView exists. unInit detaches the overlay and clears the field, so a later init
 * inflates a fresh one.
 */
package common.utils.browser.feature.feature_loading_web_view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bravero.resources.AppResources;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.log2.Logger2;

public class Feature_LoadingWebView extends FeatureBase {

    Extension_WebViewClient extensionWebViewClient = new Extension_WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadLayout != null) {
                Logger2.logWithTag("Logger", "onPageStarted loadLayout:" + url);
                loadLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadLayout != null) {
                Logger2.logWithTag("Logger", "onPageFinished loadLayout:" + url);
                loadLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void init() {
        super.init();

        setExtensionWebViewClient(extensionWebViewClient);
        // Without a WebView the overlay is not created; a later init, such as the one each event
        // triggers, can retry.
        if (getWebViewController().getWebView() == null) {
            return;
        }

        ViewGroup baseUI = getWebViewBaseUI();
        // Inflated only while the field is null, so repeated init calls do not stack overlays.
        if (loadLayout == null) {
            loadLayout = LayoutInflater.from(baseUI.getContext()).inflate(AppResources.Layout.webview_future_loading, baseUI, false);
            baseUI.addView(loadLayout);

        }
    }

    @Override
    public Object onReceiveEvent(String eventId, Object... params) {
        // Every event re-runs init, which registers the client again and creates the overlay if it
        // is still missing.
        init();
        return super.onReceiveEvent(eventId, params);
    }

    private View loadLayout;


    @Override
    public void unInit() {
        super.unInit();
        if (loadLayout != null) {
            if (loadLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
            }
            loadLayout = null;
        }
    }
}
