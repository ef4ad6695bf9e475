/*
 * Hooks that let a feature take over a URL load or rewrite the URL, original URL or title that is
 * reported; each default declines or passes the value through.
 */
package com.bravero.browser.extension;

import com.bravero.base_utilities.ExtensionBase;

import java.util.Map;

public class Extension_WebViewInterceptor extends ExtensionBase {
    /**
     * Public mutable fields carry both load arguments as one parameter, so an interceptor can
     * change them in place.
     */
    public static class LoadUrlParams {
        public String url;
        public Map<String, String> additionalHttpHeaders;

        public LoadUrlParams(String url, Map<String, String> additionalHttpHeaders) {
            this.url = url;
            this.additionalHttpHeaders = additionalHttpHeaders;
        }

    }

    /**
     * false declines the load; a subclass returns true to claim it.
     */
    public boolean intercept_LoadUrl(LoadUrlParams loadUrlParams) {
        return false;
    }

    public String intercept_GetUrl(String url) {
        return url;
    }

    public String intercept_GetOriginalUrl(String url) {
        return url;
    }

    public String intercept_GetTitle(String title) {
        return title;
    }
}
