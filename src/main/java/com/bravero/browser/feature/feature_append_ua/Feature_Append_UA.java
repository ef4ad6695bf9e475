/*
 * Appends a caller-supplied string to the WebView's user agent when the feature initializes, after
 * the base setup has run.
 */
package com.bravero.browser.feature.feature_append_ua;

import android.text.TextUtils;

import com.bravero.browser.feature.FeatureBase;

public class Feature_Append_UA extends FeatureBase {
    public String additionUa;

    public Feature_Append_UA(String additionUa){
        this.additionUa = additionUa;
    }

    @Override
    public void init() {
        super.init();
        // A null or empty suffix is skipped, leaving the user agent unchanged.
        if (!TextUtils.isEmpty(additionUa)) {
            getWebView().appendUserAgent(additionUa);
        }
    }
}
