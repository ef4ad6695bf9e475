/*
 * Intercepts every link navigation in the WebView. URLs the UriRouter supports are resolved, and
 * their results are dispatched to this page's controller; any other URL opens in a new
 * CommonWebViewActivity.
 */
package common.utils.browser.feature.feature_uri_handler;

import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.log2.Logger2;

import common.utils.CommonWebViewActivity;
import common.utils.uri_handler.UriRouter;
import common.utils.uri_handler.result.ResultDispatcher;

public class Feature_RecyclableUriHandler extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(new Extension_WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Because true is returned below, the current WebView never loads a clicked URL
                // itself.
                if (UriRouter.getInstance().isSupported(url)) {
                    UriRouter.getInstance().handleUri(webView.getContext(), url)
                            .filter(it -> it != null)
                            .subscribe(it -> {
                                Logger2.log("shouldOverrideUrlLoading url:" + url);
                                ResultDispatcher.getInstance().dispatch(it.first, getWebViewController(), it.second);
                            }, throwable -> throwable.printStackTrace());

                } else {
                    CommonWebViewActivity.start(webView.getContext(), url);
                }

                return true;
            }

        });
    }
}
