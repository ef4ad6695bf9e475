/*
 * Empty hooks placed before and after each WebView action, from loading a URL or data through
 * stop, reload, back and forward to clearing history, content and cache and destroy, plus two
 * navigation queries. A feature subclasses this and declares only the hooks it needs, since
 * FeatureBase dispatches by name and argument count to the methods the extension's own class
 * declares.
 */
package com.bravero.browser.extension;

import com.bravero.base_utilities.ExtensionBase;

import java.util.Map;

public class Extension_WebViewAction extends ExtensionBase {
    public void preAction_LoadUrl(String url, Map<String, String> additionalHttpHeaders) {
    }

    public void postAction_LoadUrl(String url, Map<String, String> additionalHttpHeaders) {
    }

    public void preAction_LoadData(String data, String mimeType, String encoding) {
    }

    public void postAction_LoadData(String data, String mimeType, String encoding) {
    }

    public void preAction_loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }

    public void postAction_loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }

    public void preAction_stopLoading() {
    }

    public void postAction_stopLoading() {
    }

    public void preAction_reload() {
    }

    public void postAction_reload() {
    }

    public void preAction_goBack() {
    }

    public void postAction_goBack() {
    }

    public void preAction_goForward() {
    }

    public void postAction_goForward() {
    }

    /**
     * Defaults to false; a subclass must declare its own version for FeatureBase's dispatch to
     * find it.
     */
    public boolean action_canGoForward() {
        return false;
    }

    public boolean action_canGoBack() {
        return false;
    }

    public void preAction_clearHistory() {
    }

    public void postAction_clearHistory() {
    }

    public void preAction_clearContent() {
    }

    public void postAction_clearContent() {
    }

    public void preAction_clearCache(boolean includeDiskFiles) {
    }

    public void postAction_clearCache(boolean includeDiskFiles) {
    }

    public void preAction_destroy() {
    }

    public void postAction_destroy() {
    }
}
