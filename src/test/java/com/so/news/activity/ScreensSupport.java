package com.so.news.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.so.news.R;

import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the so.news screen tests share: waiting for the app, pages a WebView "finished", signing in. */
public final class ScreensSupport {
    private ScreensSupport() {
    }

    /** The app started as a returning user and showing home (see MainActivityTest). */
    public static AppDriver home() throws Exception {
        return MainActivityTest.home();
    }

    /** Lets the app run until the condition holds (thirty seconds at most: a first test of a JVM loads slowly). */
    public static void waitUntil(AppDriver driver, String what, BooleanSupplier condition) {
        for (int waited = 0; waited < 30000 && !condition.getAsBoolean(); waited += 100) {
            driver.waitFor(100);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The WebView finishes loading what it was last asked to load, as a device would. */
    public static void finishLoading(AppDriver driver, WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        driver.settle();
    }

    /** The JavaScript calls a WebView was given (it needs the RecordingWebView shadow), oldest first. */
    public static java.util.List<String> scripts(WebView webView) {
        java.util.List<String> scripts = new java.util.ArrayList<>();
        for (String url : RecordingWebView.loaded(webView)) {
            if (url.startsWith("javascript:")) {
                scripts.add(url);
            }
        }
        return scripts;
    }

    /** The view inside root that shows exactly this text, or null. */
    public static android.view.View textIn(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = textIn(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view as a finger would: the view, else the first of its parents that takes the tap or the list row. */
    public static void tapView(AppDriver driver, android.view.View view) {
        android.view.View child = view;
        if (!view.performClick()) {
            for (android.view.ViewParent parent = view.getParent(); parent instanceof android.view.View;
                    child = (android.view.View) parent, parent = parent.getParent()) {
                if (parent instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                    int position = list.getPositionForView(child);
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    break;
                }
                if (((android.view.View) parent).performClick()) {
                    break;
                }
            }
        }
        driver.settle();
    }

    /** What the stand-in server answers to a GET of this path (under its base address). */
    public static String server(String path) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                stubs.server.StandInServer.url() + path).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The first WebView inside a view. */
    public static WebView webViewIn(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webViewIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in with Weibo from the home screen's personal drawer, answering the sync question. */
    public static void signInWithWeibo(AppDriver driver) {
        driver.tap("userhead");
        assertTrue(driver.current() instanceof LoginListActivity);
        driver.tap("login_weibo");
        answerSyncAndReturn(driver);
    }

    /** After a sign-in: says no if the app asks whether to sync, and waits for the return home. */
    public static void answerSyncAndReturn(AppDriver driver) {
        waitUntil(driver, "the sign-in", () -> driver.current() instanceof MainActivity || driver.find("同步") != null);
        if (!(driver.current() instanceof MainActivity) && driver.find("同步") != null) {
            driver.tap("取消");
        }
        waitUntil(driver, "the return home", () -> driver.current() instanceof MainActivity);
    }

    /**
     * In night mode: the screen's night_mode overlay dims all of it, a touch on the 更多 button {@code more} beneath it
     * still opens a sheet, and that sheet is dimmed as {@link #dimsItsEntries} says.
     */
    public static void dimsAndLetsTouchesThrough(AppDriver driver, Activity screen, String more) {
        dims(screen.findViewById(android.R.id.content), screen.findViewById(R.id.night_mode));
        PopupWindow sheet = shadowOf(screen.getApplication()).getLatestPopupWindow();
        driver.touch(more);
        PopupWindow opened = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertNotSame("the sheet the touch opens", sheet, opened);
        dimsItsEntries(opened);
    }

    /** A 更多 sheet in night mode: its overlay dims all of its entries and takes no room: its window is no taller than they are. */
    public static void dimsItsEntries(PopupWindow sheet) {
        View entries = ((android.view.ViewGroup) sheet.getContentView()).getChildAt(0);
        dims(entries, sheet.getContentView().findViewById(R.id.night_mode));
        assertEquals("the sheet window's height", entries.getHeight(), sheet.getContentView().getRootView().getHeight());
    }

    private static void dims(View whole, View overlay) {
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(whole.getWidth() + "x" + whole.getHeight(), overlay.getWidth() + "x" + overlay.getHeight());
        int dim = ((ColorDrawable) overlay.getBackground()).getColor();
        assertTrue(Integer.toHexString(dim), Color.alpha(dim) > 0 && Color.alpha(dim) < 255 && Color.red(dim) < 128);
    }
}
