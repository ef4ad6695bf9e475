/*
 * Fans each WebChromeClient callback out to a list of registered clients in the order they were
 * added, and then usually to WebChromeClient's own default. Boolean callbacks stop at the first
 * client that returns true and otherwise return the default; the video poster and loading view
 * getters return the first non-null result; void callbacks reach every client and then super. The
 * list is a CopyOnWriteArrayList, so a client added during a dispatch leaves the running loop
 * untouched and is reached from the next callback on. The file chooser methods differ: the
 * openFileChooser overloads find each client's method by reflection, and none of them call super.
 */
package com.bravero.browser.foundation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提供多个WebChromeClient回调。
 */
public class MultiWebChromeClient extends WebChromeClient {
    /**
     * Iteration order is addition order, and that order decides which client wins for the boolean
     * and getter callbacks.
     */
    private List<WebChromeClient> clients;

    public MultiWebChromeClient() {
        clients = new CopyOnWriteArrayList<WebChromeClient>();
    }

    /**
     * There is no duplicate check, so the same client added twice is called twice per event; a
     * null entry would throw on the next callback.
     */
    public void addClient(WebChromeClient client) {
        clients.add(client);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap bitmap;
        for (WebChromeClient client : clients) {
            bitmap = client.getDefaultVideoPoster();
            // With clients A returning null and B returning a bitmap, B's bitmap is returned and
            // later clients are not asked; if all return null the default applies.
            if (bitmap != null)
                return bitmap;
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        View view;
        for (WebChromeClient client : clients) {
            view = client.getVideoLoadingProgressView();
            if (view != null)
                return view;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        for (WebChromeClient client : clients) {
            // Every client and then super receive the same callback, so any of them may invoke it.
            client.getVisitedHistory(callback);
        }
        super.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(WebView window) {
        for (WebChromeClient client : clients) {
            client.onCloseWindow(window);
        }
        super.onCloseWindow(window);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        for (WebChromeClient client : clients) {
            // The first client to return true consumes the message; later clients and the default
            // never see it.
            if (client.onConsoleMessage(consoleMessage))
                return true;
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        for (WebChromeClient client : clients) {
            client.onConsoleMessage(message, lineNumber, sourceID);
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        for (WebChromeClient client : clients) {
            // The first client that returns true owns resultMsg and must send it; later clients
            // are not asked, and if none accept, the default decides.
            if (client.onCreateWindow(view, isDialog,
                    isUserGesture, resultMsg))
                return true;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture,
                resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                        long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        for (WebChromeClient client : clients) {
            client.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                    estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
        super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        for (WebChromeClient client : clients) {
            client.onGeolocationPermissionsHidePrompt();
        }
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        for (WebChromeClient client : clients) {
            // Every client and super get the same origin and callback, so more than one of them
            // may answer the permission prompt.
            client.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        for (WebChromeClient client : clients) {
            client.onHideCustomView();
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        for (WebChromeClient client : clients) {
            // A client returning true takes on confirming or cancelling result; skipping the rest
            // keeps that job with one client only.
            if (client.onJsAlert(view, url, message, result))
                return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        for (WebChromeClient client : clients) {
            if (client.onJsBeforeUnload(view, url, message, result))
                return true;
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        for (WebChromeClient client : clients) {
            if (client.onJsConfirm(view, url, message, result))
                return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        for (WebChromeClient client : clients) {
            if (client.onJsPrompt(view, url, message, defaultValue, result))
                return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        for (WebChromeClient client : clients) {
            // Stops at the first client that returns true; with none, the default result is
            // returned.
            if (client.onJsTimeout())
                return true;
        }
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        for (WebChromeClient client : clients) {
            client.onProgressChanged(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        for (WebChromeClient client : clients) {
            client.onReachedMaxAppCacheSize(requiredStorage, quota,
                    quotaUpdater);
        }
        super.onReachedMaxAppCacheSize(requiredStorage, quota,
                quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        for (WebChromeClient client : clients) {
            client.onReceivedIcon(view, icon);
        }
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (WebChromeClient client : clients) {
            client.onReceivedTitle(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        for (WebChromeClient client : clients) {
            client.onReceivedTouchIconUrl(view, url, precomposed);
        }
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        for (WebChromeClient client : clients) {
            client.onRequestFocus(view);
        }
        super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        for (WebChromeClient client : clients) {
            // Both the view and callback reach every client, so each may try to show the view or
            // to call onCustomViewHidden.
            client.onShowCustomView(view, callback);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        for (WebChromeClient client : clients) {
            client.onShowCustomView(view, requestedOrientation, callback);
        }
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    /**
     * getDeclaredMethod looks only at methods declared on the client's exact runtime class, so a
     * client that inherits openFileChooser from a superclass throws NoSuchMethodException, which
     * is printed and that client skipped.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType) {
        for (WebChromeClient client : clients) {
            try {
                // The two-argument signature must match exactly; a client declaring only the
                // three-argument form is skipped with a printed NoSuchMethodException.
                Method method = client.getClass().getDeclaredMethod("openFileChooser", new Class[]{ValueCallback.class, String.class});
                // An exception thrown inside the client's method arrives wrapped in
                // InvocationTargetException and is only printed, so the loop goes on to the next
                // client.
                method.invoke(client, uploadMsg, acceptType);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        for (WebChromeClient client : clients) {
            try {
                // Same lookup as the two-argument version but with a third String parameter for
                // capture; each failing client is printed and skipped.
                Method method = client.getClass().getDeclaredMethod("openFileChooser", new Class[]{ValueCallback.class, String.class, String.class});
                method.invoke(client, uploadMsg, acceptType, capture);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Every client is called whatever it returns, and true is returned if any client returned
     * true. The WebView then treats the chooser as handled and leaves filePathCallback to the
     * clients.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // With no clients, or none returning true, the result is false and super is never
        // consulted.
        boolean handled = false;
        for (WebChromeClient client : clients) {
            if (client.onShowFileChooser(webView, filePathCallback,
                    fileChooserParams))
                handled = true;
        }
        return handled;
    }
}
