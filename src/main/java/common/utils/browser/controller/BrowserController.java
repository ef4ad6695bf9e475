/*
 * A WebViewController for one recyclable list item. It renders a cached HTML template together
 * with JSON data, and it hands itself back to ControllerPool when the item it is bound to leaves
 * the RecyclerView. loadUrl and loadTemplate share the loading flag, so a second load is skipped
 * until removeWebView, a changed url or data, or a fetch error clears that flag. The pool reads
 * hasLoaded and the visit time to decide which controllers stay active and which one to evict.
 * bindWebView must run before loadTemplate, because the template fetch listens to the bound
 * object's lifecycle.
 */
package common.utils.browser.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.bravero.browser.foundation.WebViewController;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.browser.feature.feature_loading_web_view.Feature_LoadingWebView;
import common.utils.browser.feature.feature_render_web_view.Feature_RenderWebView;
import common.utils.browser.template.TemplateCache;
import common.utils.list_components.components.RecyclableWebView.view_object.RecyclableWebViewObject;

public class BrowserController extends WebViewController {
    private long lastVisitTime;
    private String originUrl;

    private String templateUrl;
    private String templateData;

    public BrowserController(Context context) {
        super(context);
        this.getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * The context the list item's template is fetched for.
     */
    public Context getTemplateHost() {
        return getContext();
    }

    public void setOriginUrl(String url) {
        originUrl = url;
    }

    public void setLastVisitTime(long now) {
        lastVisitTime = now;
    }

    /**
     * Returns the time last given to setLastVisitTime, or zero after removeWebView.
     * ControllerPool.evictLeastRecent compares this value, so a smaller number means the
     * controller was visited longer ago.
     */
    public long setupWebView() {
        return lastVisitTime;
    }

    @Override
    public void removeWebView() {
        // Resets the per-item state so the pool can hand this controller to another item. The
        // empty templateUrl and templateData make the next loadTemplate with any non-empty url
        // count as a change and render again.
        lastVisitTime = 0;
        loading = false;
        originUrl = "";

        webViewObject = null;
        templateUrl = "";
        templateData = "";
        super.removeWebView();
    }

    private boolean loading = false;
    private boolean hasLoaded = false;

    private RecyclableWebViewObject webViewObject;
    private rx.Subscription detachSubscription;

    /**
     * Binding the same object again does nothing. A new object first cancels the old detach
     * watcher, so only the current item's detachment releases this controller.
     */
    public void bindWebView(RecyclableWebViewObject webViewObject) {
        if (webViewObject != this.webViewObject) {
            if (detachSubscription != null)
                detachSubscription.unsubscribe();
            this.webViewObject = webViewObject;
            detachSubscription = this.webViewObject
                    .lifeCycleObservable()
                    .filter(BrowserController::isViewDetached)
                    .subscribe(this::onViewDetached);
        }
    }

    static Boolean isViewDetached(ViewObject.LifecycleEvent lifecycleEvent) {
        return lifecycleEvent == ViewObject.LifecycleEvent.onRecyclerViewDetached;
    }

    /**
     * Clears hasLoaded and returns the controller to the pool. The pool moves it to the idle list
     * only if it is still among the active controllers.
     */
    private void onViewDetached(ViewObject.LifecycleEvent event) {
        hasLoaded = false;
        ControllerPool.getInstance().release(this);
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs run in any state. Any other URL loads only when no load is in progress,
        // and then marks the controller as loaded and loading.
        if (URLUtil.isJavaScriptUrl(url))
            super.loadUrl(url);
        else if (!loading) {
            hasLoaded = true;
            loading = true;
            super.loadUrl(url);
        }
    }

    public void loadTemplate(Context context, String url, String urlMD5, String commonUrl, String commonMD5, String jsonStr) {
        // A load in progress is dropped when the url or JSON differs from the last rendered one.
        // For example, with url A rendered, a call with url B resets loading and fetches again. A
        // null url or null JSON never forces this.
        if (loading && ((url != null && !url.equals(templateUrl)) || (jsonStr != null && !jsonStr.equals(templateData)))) {
            loading = false;
        }
        if (!loading) {
            loading = true;
            hasLoaded = true;

            // Empty templates are filtered out, the fetch is cancelled once the bound item
            // detaches, and the result arrives on the main thread. webViewObject is dereferenced
            // here, so bindWebView must have been called.
            TemplateCache.getInstance().fetchTemplate(context, commonUrl, commonMD5, url, urlMD5)
                    .filter(BrowserController::isNonEmpty)
                    .takeUntil(webViewObject.lifeCycleObservable()
                            .filter(BrowserController::isViewDetachedCheck)
                    )
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(template -> {
                        loadHtml(url, jsonStr, template);
                    }, this::onLoadError);

            // Both events are dispatched at once, before the template arrives.
            dispatchEvent(Feature_LoadingWebView.class, "", "");

            dispatchEvent(Feature_RenderWebView.class, "setJsonData", url, jsonStr);
        }
    }

    static Boolean isNonEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    private static Boolean isViewDetachedCheck(ViewObject.LifecycleEvent lifecycleEvent) {
        return lifecycleEvent == ViewObject.LifecycleEvent.onRecyclerViewDetached;
    }

    private void loadHtml(String url, String jsonStr, String template) {
        // The template string goes to WebView.loadUrl only when the url changes. The same url with
        // new JSON only records the data, which was already sent through setJsonData.
        if (getWebView() != null && url != null && !url.equals(templateUrl))
            getWebView().loadUrl(template);

        templateUrl = url;
        templateData = jsonStr;
    }

    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        // Clearing loading lets a later loadTemplate retry. hasLoaded stays true.
        loading = false;
    }

    public boolean hasLoaded() {
        return hasLoaded;
    }

    public void pauseRadio() {
        // Calls the page's webviewCall with 'radioPlay': 0 pauses and 1 plays.
        evaluateJavascript("javascript:webviewCall('radioPlay',0)");
    }

    public void playRadio() {
        evaluateJavascript("javascript:webviewCall('radioPlay',1)");
    }

    public void onRenderDone(String data) {
        dispatchEvent(Feature_RenderWebView.class, "renderDone", data);
    }
}
