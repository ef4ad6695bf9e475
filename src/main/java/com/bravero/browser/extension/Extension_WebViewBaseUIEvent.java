/*
 * Empty view lifecycle hooks; WebViewBaseUI raises the attach and detach ones to each feature.
 */
package com.bravero.browser.extension;

import com.bravero.base_utilities.ExtensionBase;

public class Extension_WebViewBaseUIEvent extends ExtensionBase {

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
