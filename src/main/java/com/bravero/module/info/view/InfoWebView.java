/*
 * Hosts web pages inside a SearchDetailActivity and keeps that activity's UI in step with loading.
 * The page client shows or hides the activity's network-error view, hands non-web schemes to other
 * apps, and injects the session id and app version into finished pages. The chrome client drives
 * the progress bar, reports titles and starts a system file picker. The activity must pass the
 * picker's result to onActivityResult here, where request code 200 ties it to the callback stored
 * by startFileChooser.
 */
package com.bravero.module.info.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.AppInfo;
import com.bravero.module.info.activity.SearchDetailActivity;

import common.utils.net.service.ServiceInfo;
import common.utils.webview.SafeWebView;

/**
 * 用于加载webview
 */
public class InfoWebView extends SafeWebView {
    /**
     * Pending callback for the single-Uri openFileChooser path; after each startFileChooser call
     * at most one of this and uploadMessageArray is non-null.
     */
    protected ValueCallback<Uri> uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageArray;
    public SearchDetailActivity activity;


    /**
     * 网页加载标题接口
     */
    public interface TitleListener {
        public void onTitleChanged(String title);
    }

    private TitleListener titleListener;

    /**
     * 当网页标题改变时,触发此方法
     */
    public void setOnBrowserTitleChangeListener(TitleListener onBrowserTitleChangeListener) {
        this.titleListener = onBrowserTitleChangeListener;
    }

    public InfoWebView(Context context) {
        super(context);
        // The context must be a SearchDetailActivity, or this cast throws ClassCastException; both
        // clients read its netErrorView, loaded flag and progressBar.
        this.activity = (SearchDetailActivity) context;
        this.setWebViewClient(new PageWebViewClient());
        this.setWebChromeClient(new ChromeClient());
    }

    public class PageWebViewClient extends SafeWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // A new load hides the error view only while no error has marked the page loaded.
            if (activity.netErrorView != null && activity.netErrorView.getVisibility() == VISIBLE && !activity.loaded) {
                activity.netErrorView.setVisibility(GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = false;

            // Any URL not starting with http or file, such as tel:123, goes to another app;
            // returning true stops the WebView from loading it, even when no app could take the
            // intent.
            if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("file")) {
                //使用第三方app来打开
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                override = true;
            }

            return override;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The session id goes only to the server's own pages, not to a site a link led to.
            if (ServiceInfo.isServerUrl(url)) {
                String sessionid = UserSession.getSid();
                view.loadUrl("javascript:getSessionId('" + sessionid + "')");
            }
            // The version goes to every page, server or not, and both scripts run before the
            // activity hears of the page through onPageChanged.
            view.loadUrl("javascript:getAppVision('" + AppInfo.getVersionName() + "')");

            super.onPageFinished(view, url);

            activity.onPageChanged(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only failures of web or file URLs are handled; others are ignored here.
            if (failingUrl.toLowerCase().startsWith("http") || failingUrl.toLowerCase().startsWith("https") || failingUrl.toLowerCase().startsWith("file")) {
                // Setting loaded first keeps onPageStarted from hiding the error view again when
                // about:blank starts loading.
                activity.loaded = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.stopLoading();
                view.clearView();
                view.loadUrl("about:blank");
                if (activity.netErrorView != null && activity.netErrorView.getVisibility() == GONE) {
                    activity.netErrorView.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    public class ChromeClient extends SafeWebView.SafeChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleListener != null) {
                titleListener.onTitleChanged(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            activity.progressBar.setProgress(progress);
            // Progress of 90 or more hides the bar, and nothing in this class shows it again.
            if (progress >= 90 && activity.progressBar.getVisibility() == View.VISIBLE) {
                activity.progressBar.setVisibility(View.GONE);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            this.openFileChooser(uploadMsg, acceptType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            startFileChooser(uploadMsg, null, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String acceptTypes = "*/*";
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                String[] acceptArray = fileChooserParams.getAcceptTypes();
                if (acceptArray.length > 0) {
                    acceptTypes = acceptArray[0];
                }
            }
            startFileChooser(null, filePathCallback, acceptTypes);
            return true;
        }

        protected void startFileChooser(ValueCallback<Uri> fileUploadCallbackFirst,
                                        ValueCallback<Uri[]> fileUploadCallbackSecond, String acceptType) {
            // A callback still pending from an earlier pick is answered with null before it is
            // replaced, so its page is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }

            uploadMessage = fileUploadCallbackFirst;

            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }

            uploadMessageArray = fileUploadCallbackSecond;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            activity.startActivityForResult(Intent.createChooser(i, "选择文件"), 200);
        }
    }

    /**
     * Requests other than 200 are ignored. On RESULT_OK with an intent, the single-Uri callback
     * gets intent.getData(), or else the array callback gets a one-element array; any other result
     * answers whichever callback is pending with null, and each is cleared once answered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK with a null intent answers neither callback; it stays pending until
                // the next startFileChooser answers it with null.
                if (intent != null) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(intent.getData());
                        uploadMessage = null;
                    } else if (uploadMessageArray != null) {
                        Uri[] uri = null;
                        try {
                            uri = new Uri[]{Uri.parse(intent.getDataString())};
                        } catch (Exception e) {
                            // no data returned, pass null
                        }
                        uploadMessageArray.onReceiveValue(uri);
                        uploadMessageArray = null;
                    }
                }
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
        }
    }
}
