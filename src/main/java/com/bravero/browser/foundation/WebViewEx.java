/*
 * Extends the platform WebView so its loading, navigation, history and cache calls raise feature
 * events before and after the platform work, and so features can rewrite loadUrl arguments and the
 * URL and title it reports. Its client setters add to two multiplexing clients installed once at
 * construction; one internal client added there records the last network URL on page finish and
 * performs a deferred history clear. lastUrl, reloadable and pendingClearHistory are shared by
 * that client, loadUrlInternal, reload, canGoBack, clearHistory and clearContent. It also swallows
 * quick second taps and picks a JavaScript bridge by API level.
 */
package com.bravero.browser.foundation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.browser.WebViewDebug;
import com.bravero.browser.extension.Extension_WebViewInterceptor;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.browser.feature.feature_js_Interface.JsInterfaceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewEx extends WebView {

	private static String TAG = "WebViewEx";
	
	/**
	 * The platform only ever gets these two instances as its clients; anything passed to
	 * setWebChromeClient or setWebViewClient is added to them instead.
	 */
	private MultiWebChromeClient chromeClient = new MultiWebChromeClient();
	private MultiWebViewClient webViewClient = new  MultiWebViewClient();
	/**
	 * Null until setFeatureList is called; every raise call passes it as is, so events raised
	 * before that call get a null list.
	 */
	private List<FeatureBase> features; 
	private final int doubleTapTimeout = 200;
	/**
	 * Copies made with MotionEvent.obtain, since the platform reuses the event objects it passes
	 * to onTouchEvent.
	 */
	private MotionEvent downEvent;
	private MotionEvent upEvent;
	private Bitmap favicon;
	boolean pendingClearHistory = false; 	// set by clearHistory(); canGoBack() reports false and history is cleared again when the next network page finishes
	private boolean reloadable = true;	// false after loadUrl until the page finishes; reload() then loads lastUrl again
	/**
	 * Null at first, set on each network load and each finished network page, and reset to an
	 * empty string by clearContent; getUrl and reload fall back to it.
	 */
	private String lastUrl;
	private String referer = "";
	private String fallbackTitle = "";
	
	
	public void setFeatureList(List<FeatureBase> list) {
		this.features = list;
	}

	public WebViewEx(Context context) {
		super(context);
		initialize(context);
	}

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public WebViewEx(Context context, AttributeSet arrs, int defStyle) {
		super(context, arrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		// The platform setters are called on super so the multiplexers become the real clients,
		// rather than being added to themselves through this class's overrides.
		configureSettings();
		removeSearchBoxBridge();
		super.setWebViewClient(this.webViewClient);
		super.setWebChromeClient(this.chromeClient);
		this.webViewClient.addClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Only http and https pages count, so about:blank or data pages leave lastUrl,
				// reloadable and any pending clear untouched.
				if (URLUtil.isNetworkUrl(url)) {
					lastUrl = url;
					reloadable = true;
					if(pendingClearHistory){
						// Calls the platform clearHistory directly because this class's override
						// would set pendingClearHistory again and raise the clear events a second
						// time.
						WebViewEx.super.clearHistory();
						pendingClearHistory = false;
					}
				}
			}
		});
	}

	/**
	 * Configure the Settings associated to the WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void configureSettings() {
		WebSettings settings = getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheEnabled(true);
		setScrollbarFadingEnabled(true);
		setScrollBarStyle(33554432);
		setMapTrackballToArrowKeys(false);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressLint({ "JavascriptInterface", "AddJavascriptInterface" })
	public void addJavascriptInterface(Object obj, String interfaceName) {
		
		try {
			// From API 17 the platform bridge is used, below it JsInterfaceManager; any Throwable
			// from either path is caught and only logged when WebViewDebug logging is on.
			if (this.supportsNativeJsInterface()) {
				super.addJavascriptInterface(obj, interfaceName);
				return;
			}
		    JsInterfaceManager.getInstance().addJavascriptInterface(this, obj, interfaceName);	    	
	        } catch (Throwable thr) {
	        	if(WebViewDebug.getLogEnabled())
	        		Log.e(TAG, "", thr);	        	
	        }
	}
	
	/**
	 * Appends with no separator, so the caller supplies any leading space: "Agent" with " Extra/1"
	 * becomes "Agent Extra/1", and each call appends again.
	 */
	public void appendUserAgent(String mozillaVersion) {
		WebSettings settings = getSettings();
		String originalUserAgent = settings.getUserAgentString();
		settings.setUserAgentString(originalUserAgent + mozillaVersion);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {			
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(upEvent != null && downEvent != null)
			{
				// A second down close in time and place to the last up is consumed and never
				// reaches WebView, and downEvent is not updated for it.
				if (isDoubleTap(downEvent, upEvent, event))
					return true;					
			}
			downEvent = MotionEvent.obtain(event);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP){
			upEvent = MotionEvent.obtain(event);
		}
		return super.onTouchEvent(event);
	}

	private boolean isDoubleTap(MotionEvent firstDown, 
			MotionEvent firstUp, MotionEvent secondDown){
		// Example: an up at 1000 ms at (50, 50) and a down at 1150 ms at (110, 120) give a gap of
		// 150, within 200, and a squared distance of 3600 + 4900 = 8500, under 10000, so it
		// counts; a 201 ms gap never does.
		if (secondDown.getEventTime() - firstUp.getEventTime()
				> doubleTapTimeout) {
			return false;
		}		
		int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
		int deltaY = (int) firstUp.getY() - (int) secondDown.getY(); 
		return (deltaX * deltaX + deltaY * deltaY < 10000);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeJavascriptInterface(String interfaceName) {
		if (this.supportsNativeJsInterface()) {
			super.removeJavascriptInterface(interfaceName);
			return;
		}
		JsInterfaceManager.getInstance().removeJavascriptInterface(this, interfaceName);
	}

	/**
	 * Removes the "searchBoxJavaBridge_" interface on api levels 11 to 16.
	 */
	protected void removeSearchBoxBridge() {
		try {
			// Only API 11 to 16 inclusive do anything. The platform removal is called directly,
			// not this class's override. Failures are ignored.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB 
					|| Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return;
			}
			// On these levels supportsNativeJsInterface is false, so the override would send the
			// name to JsInterfaceManager instead of the platform.
			super.removeJavascriptInterface("searchBoxJavaBridge_");
		} catch (Exception ex) {
		}
	}

	/**
	 * Checks if the native JavaScript interface is supported by the target api
	 * level.
	 * 
	 * @return <code>true</code> if the native JavaScript interface is supported;
	 *         else <code>false</code>.
	 */
	private boolean supportsNativeJsInterface() {
		boolean nativeJsInterfaceAvailable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);

		return nativeJsInterfaceAvailable;
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		this.chromeClient.addClient(client);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		this.webViewClient.addClient(client);
	}
		
	@Override
	public void loadUrl(String url) {
		this.loadUrl(url, new HashMap<String, String>());
	}
	
	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		loadUrlInternal(url, additionalHttpHeaders, true);
	}
	
	public void loadUrlInternal(String url, Map<String, String> additionalHttpHeaders, boolean intercept) {
		if(TextUtils.isEmpty(url))
			return;
		
		if(intercept) {
			Extension_WebViewInterceptor.LoadUrlParams params = new Extension_WebViewInterceptor.LoadUrlParams(url, additionalHttpHeaders);
			// Features may rewrite params; its url and headers are used only when the interceptor
			// reports true, otherwise the caller's values stand.
			if(FeatureBase.raiseWebViewInterceptorExtensionWithBooleanResult(this.features, "intercept_LoadUrl", params)) {
				url = params.url;
				additionalHttpHeaders = params.additionalHttpHeaders;
			}
		}		
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_LoadUrl", url, additionalHttpHeaders);
		// Only network URLs mark the page not reloadable and become lastUrl, so reload reissues
		// this URL until onPageFinished sees a network page finish.
		if(url != null && URLUtil.isNetworkUrl(url)) {
			this.reloadable = false;
			lastUrl = url;
		}
		super.loadUrl(url, additionalHttpHeaders);	
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_LoadUrl", url, additionalHttpHeaders);
	}
	
	/**
	 * Loads a "javascript:" url directly, without interception or feature events.
	 * 
	 * @param url
	 *            the javascript url to run
	 */
	public void loadJavaScript(String url){		
		if(!TextUtils.isEmpty(url) && URLUtil.isJavaScriptUrl(url))
		{
            try {
                // Goes to the platform with null headers, skipping interception, events and
                // lastUrl tracking; failures are printed rather than thrown.
                super.loadUrl(url,null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}
	
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_LoadData", data, mimeType, encoding);
		super.loadData(data, mimeType, encoding);
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_LoadData", data, mimeType, encoding);
	}
	
	@Override
	public void stopLoading() {
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_stopLoading");
		super.stopLoading();
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_stopLoading");
	}
	
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl){
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_loadDataWithBaseURL", baseUrl, data, mimeType, encoding, historyUrl);
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_loadDataWithBaseURL", baseUrl, data, mimeType, encoding, historyUrl);
	}
			
	@Override
	public void reload() {
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_reload");
		// While a network load is pending, reload calls loadUrl(lastUrl) instead, which runs
		// interception and the load events again; a null or empty lastUrl makes that load return
		// silently.
		if (this.reloadable){
			super.reload();
		}
		else{
			loadUrl(lastUrl);		
		}
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_reload");
	}
	
	
	@Override
	public void goBack() {
		// Events fire only when a move is possible, and canGoBack may report true from a feature
		// even when the platform has no back entry.
		if(canGoBack())
		{
			FeatureBase.raiseWebViewActionExtension(this.features, "preAction_goBack");
			super.goBack();
			FeatureBase.raiseWebViewActionExtension(this.features, "postAction_goBack");
		}
	}
	
	@Override
	public void goForward() {
		if(canGoForward())
		{
			FeatureBase.raiseWebViewActionExtension(this.features, "preAction_goForward");
			super.goForward();
			FeatureBase.raiseWebViewActionExtension(this.features, "postAction_goForward");
		}
	}
	
	@Override
	public boolean canGoBack() {
		// a pending clearHistory() means there is no history to go back to
		if(pendingClearHistory)
			return false;
		
		if(FeatureBase.raiseWebViewActionExtensionWithBooleanResult(this.features, "action_canGoBack"))
			return true;
		else
			return super.canGoBack();
	}
	
	@Override
	public boolean canGoForward() {
        if(FeatureBase.raiseWebViewActionExtensionWithBooleanResult(this.features, "action_canGoForward"))
			return true;
		else
			return super.canGoForward();		
	}
	
	@Override
	public void clearHistory() {
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_clearHistory");
		// Set before the platform clear; canGoBack then reports false until the internal client
		// sees a network page finish and clears once more.
		pendingClearHistory = true;
		super.clearHistory();
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_clearHistory");
	}
	
	public void clearContent() {
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_clearContent");
		lastUrl = "";
		referer = "";
		destroyDrawingCache();
        removeAllViews();
        // The blank page is loaded on super, bypassing interception, events and lastUrl; as it is
        // not a network URL, the pending clear set next stays until a later network page finishes.
        super.loadUrl("about:blank");
        clearView();
        clearHistory();
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_clearContent");
	}
	
	@Override
	public void clearCache(boolean includeDiskFiles) {
		FeatureBase.raiseWebViewActionExtension(this.features, "preAction_clearCache", includeDiskFiles);
		super.clearCache(includeDiskFiles);
		FeatureBase.raiseWebViewActionExtension(this.features, "postAction_clearCache", includeDiskFiles);
	}

	@Override
	public String getUrl() {
		return getInterceptedUrl(true); 
	}

	public String getInterceptedUrl(boolean intercept) {
		// A null or about:blank platform URL is replaced by lastUrl, then a non-empty
		// intercept_GetUrl result replaces either; right after clearContent this yields an empty
		// string unless a feature supplies one.
		String url = super.getUrl();		
		if(null == url || "about:blank".equals(url)) {
			url = this.lastUrl;
		}
		if(intercept) {
			String interceptedUrl = (String)FeatureBase.raiseWebViewInterceptorExtensionWithObjectResult(this.features, "intercept_GetUrl", url);
			if(!TextUtils.isEmpty(interceptedUrl)) {
				url = interceptedUrl;
			}
		}
		return url;
	}
	
	@Override
	public String getOriginalUrl() {
		return getInterceptedOriginalUrl(true); 
	}
	
	public String getInterceptedOriginalUrl(boolean intercept) {
		String url = super.getOriginalUrl();
		if(intercept) {
			String interceptedUrl = (String)FeatureBase.raiseWebViewInterceptorExtensionWithObjectResult(this.features, "intercept_GetOriginalUrl", url);
			if(!TextUtils.isEmpty(interceptedUrl)) {
				url = interceptedUrl;
			}
		}
		return url;
	}
	
	@Override
	public String getTitle() {
		return getInterceptedTitle(true); 
	}
	
	public String getInterceptedTitle(boolean intercept) {
		String title = super.getTitle();	
		// An empty platform title falls back to fallbackTitle before interception, and an empty
		// interceptor result keeps it.
		if(TextUtils.isEmpty(title)) {
			title = fallbackTitle;
		}
		if(intercept) {
			String interceptedTitle = (String)FeatureBase.raiseWebViewInterceptorExtensionWithObjectResult(this.features, "intercept_GetTitle", title);
			if(!TextUtils.isEmpty(interceptedTitle)) {
				title = interceptedTitle;
			}
		}
		return title;
	}
	
	public String getReferer() {
		return referer;
	}
	
	public void setReferer(String url) {
		referer = url;
	}

	@Override
	public void onPause() {
		FeatureBase.raiseWebViewBaseUIExtension(this.features, "onPause");		
		super.onPause();
	}

	@Override
	public void onResume() {
		FeatureBase.raiseWebViewBaseUIExtension(this.features, "onResume");
		super.onResume();
	}

	@Override
	public Bitmap getFavicon() {
		return this.favicon;
	}
	
	@Override
	public void destroy() {
		// Children are removed, the view hidden and detached from its parent before super.destroy,
		// so the platform tears down a view no longer in the hierarchy.
		removeAllViews();
		setVisibility(View.GONE);
		ViewParent parent = getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup mWebViewContainer = (ViewGroup) getParent();
			mWebViewContainer.removeView(this);
		}
		clearStaticConfigCallback();

		super.destroy();
	}
	
	// clears the static sConfigCallback field through reflection
	private void clearStaticConfigCallback() {
		// Below API 16 the field is reached by walking the declared types of WebView's
		// mWebViewCore and then its mBrowserFrame; newer levels look the class up by name. Setting
		// a static field to null drops the reference it holds for the process's lifetime; any
		// failure is ignored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			try {				
				Class clzWebViewCore = WebView.class;
				Field fWebViewCore = clzWebViewCore.getDeclaredField("mWebViewCore");
				Class clzBrowserFrame = fWebViewCore.getType();
				Field fBrowserFrame = clzBrowserFrame.getDeclaredField("mBrowserFrame");
				Class clzCallbackProxy= fBrowserFrame.getType();
				Field fCallbackProxy = clzCallbackProxy.getDeclaredField("sConfigCallback");
				fCallbackProxy.setAccessible(true);
				fCallbackProxy.set(null, null);
			} catch (Throwable excep) {}
		} else {
			try {
				Class clzBrowserFrame = Class.forName("android.webkit.BrowserFrame");
				Field fCallbackProxy = clzBrowserFrame.getDeclaredField("sConfigCallback");
				if(fCallbackProxy != null) {
					fCallbackProxy.setAccessible(true);
					fCallbackProxy.set(null, null);
				}
			} catch (Throwable excep){}
		}
	}
}
