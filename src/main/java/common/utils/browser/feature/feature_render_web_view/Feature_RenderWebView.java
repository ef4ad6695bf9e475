/*
 * Renders JSON data into a local HTML template inside the web view and keeps remote pages hidden
 * until a renderDone event. setJsonData turns the data into an init(...) script and stores it with
 * the template URL. When a file: page finishes loading, the client runs the stored script or waits
 * for the next one from renderSubject. setJsonData relies on init having run, since init creates
 * both subjects; unInit completes them and clears them.
 */
package common.utils.browser.feature.feature_render_web_view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bravero.browser.extension.Extension_WebViewAction;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.log2.Logger2;

import java.io.IOException;

public class Feature_RenderWebView extends FeatureBase {

    @Override
    public void init() {
        lifeCycleSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        renderSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

        setExtensionWebViewClient(new Extension_WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Remote pages start hidden and wait for renderDone; a local template is shown
                // straight away.
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    getWebView().setVisibility(View.GONE);
                } else if (URLUtil.isFileUrl(url)) {
                    getWebView().setVisibility(View.VISIBLE);
                }


                Logger2.logWithTag("Logger", "onPageStarted url:" + url);

                // WRAP_CONTENT lets the view size to its content, and it undoes the zero height
                // set by onReceivedError.
                getWebView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger2.logWithTag("Logger", "onPageFinished url:" + url);

                // The deferred jsToLoad is read at subscription time, so a script set before the
                // page finished runs at once; otherwise first() waits on renderSubject for the
                // next non-empty script.
                if (URLUtil.isFileUrl(url)) {
                    // Run the pending render script, and any later one, once the local template has loaded
                    rx.Observable.concat(rx.Observable.defer(() -> rx.Observable.just(jsToLoad)), renderSubject.asObservable())
                            .takeUntil(lifeCycleSubject)
                            .first(js -> !TextUtils.isEmpty(js))
                            .filter(js -> templateUrl != null)
                            .filter(js -> !js.equals(prevJavaScript) || !templateUrl.equals(prevTemplateUrl))
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(js -> {
                                        // Recording the script and template lets a later page
                                        // finish with the same pair be skipped; for example,
                                        // reloading the same template without new data runs
                                        // nothing until preAction_clearContent clears
                                        // prevJavaScript.
                                        prevJavaScript = js;
                                        prevTemplateUrl = templateUrl;
                                        getWebView().loadJavaScript(js);
                                    }, Throwable::printStackTrace
                            );
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Same test as in the error-page feature: the named WebViewClient constants or any
                // code of 400 and above.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                        || errorCode == WebViewClient.ERROR_BAD_URL
                        || errorCode == WebViewClient.ERROR_CONNECT
                        || errorCode == WebViewClient.ERROR_TIMEOUT
                        || errorCode == WebViewClient.ERROR_UNKNOWN
                        || errorCode == WebViewClient.ERROR_IO
                        || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
                        || errorCode >= 400) {
                    Logger2.logWithTag("Logger", "onReceivedError  url:" + failingUrl + ", errorCode:" + errorCode);

                    if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().equals(failingUrl)) {
                        // A height of 0 collapses the view when the page itself fails; the next
                        // page start restores WRAP_CONTENT.
                        getWebView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    }
                }
            }
        });

        setExtensionWebViewAction(new Extension_WebViewAction() {

            @Override
            public void preAction_clearContent() {
                // Clearing prevJavaScript lets the same script run again on the next template
                // load, and clearing jsToLoad keeps old data from being rendered into it.
                jsToLoad = null;
                prevJavaScript = null;
            }

        });
    }

    @Override
    public void unInit() {
        super.unInit();
        prevJavaScript = null;
        jsToLoad = null;
        lifeCycleSubject.onCompleted();
        lifeCycleSubject = null;
        // Completing renderSubject ends any onPageFinished chain still waiting on it.
        renderSubject.onCompleted();
        renderSubject = null;
    }

    @Override
    public Object onReceiveEvent(String eventId, Object... params) {
        // setJsonData expects params[0] as the template URL and params[1] as the JSON; renderDone
        // expects a String in params[0]. Both casts are unchecked, and the event is always passed
        // on to super.
        if ("setJsonData".equals(eventId)) {
            setJsonData((String) params[0], (String) params[1]);
        } else if ("renderDone".equals(eventId)) {
            renderDone((String) params[0]);
        }

        return super.onReceiveEvent(eventId, params);
    }

    /**
     * Script and template of the last render that ran, used to skip an identical repeat.
     */
    String prevJavaScript = null;
    /**
     * Script waiting for the next template load; null when there is nothing to render.
     */
    String jsToLoad = null;
    String prevTemplateUrl = null;
    String templateUrl = null;


    /**
     * Stop signal passed to takeUntil in the render chains; created by init.
     */
    rx.subjects.Subject<Void, Void> lifeCycleSubject;
    /**
     * Carries each new script to a chain waiting in onPageFinished and is replaced after every
     * emission.
     */
    rx.subjects.Subject<String, String> renderSubject;

    public void setJsonData(String templateUrl, String jsonData) {
        // Empty data or an empty template clears the pending render, so the next template load
        // runs nothing.
        if (TextUtils.isEmpty(jsonData) || TextUtils.isEmpty(templateUrl)) {
            jsToLoad = null;
            this.templateUrl = null;
            return;
        }
        rx.Observable.just(jsonData)
                .takeUntil(lifeCycleSubject)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(this::getRenderJs)
                .subscribe(js -> {
                            // jsToLoad and templateUrl are set before onNext so that the waiting
                            // chain's templateUrl filter sees the new template.
                            jsToLoad = js;
                            this.templateUrl = templateUrl;
                            renderSubject.onNext(js);
                            // Completing and replacing the subject gives each waiting chain at
                            // most this one script, while later pages subscribe to a fresh
                            // subject.
                            renderSubject.onCompleted();
                            renderSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

                            // A non-null prevJavaScript means a render already ran on the current
                            // page, so the new script runs directly instead of waiting for a page
                            // finish.
                            if (prevJavaScript != null && getWebView() != null)
                                getWebView().loadJavaScript(js);
                        },
                        Throwable::printStackTrace
                );
    }

    /**
     * Wraps the data as the argument of the page's init function; for data {"a":1} the result is
     * javascript:init({"a":1});.
     */
    final String getRenderJs(String data) {
        String js = "javascript:init(%s);";
        return String.format(js, data);
    }

    /**
     * Downloads the body of jsonUrl with a blocking OkHttp call, so it must not run on the main
     * thread; it returns null when the request throws IOException.
     */
    public String getJsonData(String jsonUrl) {
        String result = null;
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request httpGet = new Request.Builder()
                    .url(jsonUrl)
                    .build();
            Response response = httpClient.newCall(httpGet).execute();
            result = response.body().string();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void renderDone(String gid) {
        // Changes only the visibility, and only from GONE, undoing the hiding done in
        // onPageStarted.
        if (getWebView() != null) {
            if (getWebView().getVisibility() == View.GONE) {
                getWebView().setVisibility(View.VISIBLE);
            }
        }
    }

}
