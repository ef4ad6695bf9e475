/*
 * Registers a bridge named $_reporter on this page's WebView. The bridge gets the page's progress
 * bar, so page scripts can show or hide the bar or close the screen.
 */
package common.utils.browser.feature.feature_reporter;

import android.widget.ProgressBar;

import com.bravero.resources.AppResources;
import com.bravero.browser.feature.FeatureBase;

public class Feature_Reporter extends FeatureBase {
    @Override
    public void init() {
        ProgressBar loadingLayout = (ProgressBar) getWebViewController().getWebViewUI().findViewById(AppResources.Id.progress_bar);
        getWebView().addJavascriptInterface(new ReporterJsBridge(getWebView().getContext(), loadingLayout), "$_reporter");
        super.init();
    }
}
