package com.bravero.browser.foundation;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提供多个WebViewClient回调。
 */
public class MultiWebViewClient extends WebViewClient {
    /**
     * Clients are asked in the order they were added. For callbacks that return a value or a
     * boolean, the first client that answers wins and later clients are not called.
     */
    private List<WebViewClient> clients;

    public MultiWebViewClient() {
        clients = new CopyOnWriteArrayList<WebViewClient>();
    }

    public void addClient(WebViewClient client) {
        clients.add(client);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        for (WebViewClient client : clients) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewClient client : clients) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (WebViewClient client : clients) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        for (WebViewClient client : clients) {
            client.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        for (WebViewClient client : clients) {
            client.onLoadResource(view, url);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // A resubmission message can be sent only once, so only the first client answers it.
        if (!clients.isEmpty()) {
            clients.get(0).onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        for (WebViewClient client : clients) {
            client.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        for (WebViewClient client : clients) {
            client.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        for (WebViewClient client : clients) {
            client.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        for (WebViewClient client : clients) {
            client.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        for (WebViewClient client : clients) {
            client.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        for (WebViewClient client : clients) {
            client.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (WebViewClient client : clients) {
            if (client.shouldOverrideUrlLoading(view, url))
                return true;
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response;
        for (WebViewClient client : clients) {
            response = client.shouldInterceptRequest(view, url);
            if (response != null)
                return response;
        }
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        for (WebViewClient client : clients) {
            if (client.shouldOverrideKeyEvent(view, event))
                return true;
        }
        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        for (WebViewClient client : clients) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
