/*
 * Exposes a VideoJsBridge to page JavaScript under the name "$_video" when the feature
 * initializes.
 */
package common.utils.browser.feature.feature_open_video;

import com.bravero.browser.feature.FeatureBase;

public class Feature_OpenVideo extends FeatureBase {

    @Override
    public void init() {
        getWebView().addJavascriptInterface(new VideoJsBridge(getWebView().getContext()), "$_video");
    }

}
