/*
 * Registers two separate JsShare instances under the names $_news and $_javaObj, so page scripts
 * can reach the same share calls through either name.
 */
package common.utils.browser.feature.feature_share;

import com.bravero.browser.feature.FeatureBase;

public class Feature_Share extends FeatureBase {

    @Override
    public void init() {
        getWebView().addJavascriptInterface(new JsShare(getWebView().getContext()), "$_news");
        getWebView().addJavascriptInterface(new JsShare(getWebView().getContext()), "$_javaObj");
        super.init();
    }
}
