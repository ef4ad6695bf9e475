/*
 * Intercepts link navigation in two cases: URLs ending in .apk go to the system through an
 * ACTION_VIEW intent, and URLs that BtimeUriHandler supports are resolved and dispatched to this
 * page's controller. Every other URL returns false, so the WebView loads it normally.
 */
package common.utils.browser.feature.feature_uri_handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.log2.Logger2;

import common.utils.uri_handler.result.ResultDispatcher;
import common.utils.uri_handler.btime.BtimeUriHandler;

public class Feature_UriHandler extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(new Extension_WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean isHandled = false;
                // The check ignores case, so both x.apk and X.APK match; an empty url skips
                // straight to the Btime check.
                if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(url);
                    intent.setData(data);
                    webView.getContext().startActivity(intent);
                    isHandled = true;

                } else {
                    //目前只处理Btime的Uri
                    if (!BtimeUriHandler.getInstance().isSupported(url)) {

                    } else {
                        BtimeUriHandler.getInstance().handleUri(webView.getContext(), url)
                                .filter(it -> it != null)
                                .subscribe(it -> {
                                    Logger2.log("shouldOverrideUrlLoading url:" + url);
                                    ResultDispatcher.getInstance().dispatch(it.first, getWebViewController(), it.second);
                                }, throwable -> throwable.printStackTrace());
                        // isHandled is set as soon as the handler is subscribed, whatever result
                        // it later produces.
                        isHandled = true;
                    }
                }

                // false lets the WebView load the URL itself.
                return isHandled;
            }
        });
    }
}
