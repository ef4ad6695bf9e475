package com.so.news.activity;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** A WebView that keeps every address and script it is given, so a test can read what a page was told. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    private final List<String> loaded = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        loaded.add(url);
    }

    /** Everything the WebView was asked to load, oldest first. */
    public static List<String> loaded(WebView webView) {
        return ((RecordingWebView) Shadow.extract(webView)).loaded;
    }
}
