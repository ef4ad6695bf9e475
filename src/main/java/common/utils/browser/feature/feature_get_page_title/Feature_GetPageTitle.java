package common.utils.browser.feature.feature_get_page_title;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.feature.FeatureBase;

/**
 * Shows the page's title as the title of the activity that hosts the browser.
 */
public class Feature_GetPageTitle extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebChromeClient(new Extension_WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Context context = getWebViewController() == null ? null : getWebViewController().getContext();
                // A URL shown while the page has no title of its own is not taken as a title.
                if (context instanceof Activity && !TextUtils.isEmpty(title) && !title.equals(view.getUrl())) {
                    ((Activity) context).setTitle(title);
                }
            }
        });
    }
}
