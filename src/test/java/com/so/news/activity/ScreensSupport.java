package com.so.news.activity;

import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import driver.AppDriver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the so.news screen tests share: waiting for the app, pages a WebView "finished", signing in. */
final class ScreensSupport {
    private ScreensSupport() {
    }

    /** Lets the app run until the condition holds (ten seconds at most). */
    static void waitUntil(AppDriver driver, String what, BooleanSupplier condition) {
        for (int waited = 0; waited < 10000 && !condition.getAsBoolean(); waited += 100) {
            driver.waitFor(100);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The WebView finishes loading what it was last asked to load, as a device would. */
    static void finishLoading(AppDriver driver, WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        driver.settle();
    }

    /** The JavaScript calls a WebView was given (it needs the RecordingWebView shadow), oldest first. */
    static java.util.List<String> scripts(WebView webView) {
        java.util.List<String> scripts = new java.util.ArrayList<>();
        for (String url : RecordingWebView.loaded(webView)) {
            if (url.startsWith("javascript:")) {
                scripts.add(url);
            }
        }
        return scripts;
    }

    /** Signs in with Weibo from the home screen's personal drawer, answering the sync question. */
    static void signInWithWeibo(AppDriver driver) {
        driver.tap("userhead");
        assertTrue(driver.current() instanceof LoginListActivity);
        driver.tap("login_weibo");
        answerSyncAndReturn(driver);
    }

    /** After a sign-in: says no if the app asks whether to sync, and waits for the return home. */
    static void answerSyncAndReturn(AppDriver driver) {
        waitUntil(driver, "the sign-in", () -> driver.current() instanceof MainActivity || driver.find("同步") != null);
        if (!(driver.current() instanceof MainActivity) && driver.find("同步") != null) {
            driver.tap("取消");
        }
        waitUntil(driver, "the return home", () -> driver.current() instanceof MainActivity);
    }
}
