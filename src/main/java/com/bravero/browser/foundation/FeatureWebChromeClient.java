/*
 * Relays each WebChromeClient callback it overrides to the feature list given at construction, by
 * calling a FeatureBase raise helper with that list, the callback's name as a string and the
 * callback's own arguments in order. Callbacks that return a boolean or an object hand back
 * whatever the helper returns, cast where needed, so the features decide the answer the WebView
 * sees. The three file-chooser entry points, two single-Uri forms and onShowFileChooser with a Uri
 * array, meet in openFileChooserInternal, which raises one event named openFileInput.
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

import com.bravero.browser.feature.FeatureBase;

import java.util.List;

public class FeatureWebChromeClient extends WebChromeClient {

	/**
	 * Shared by every callback and stored as the given reference, so changes the owner makes to
	 * that same list object are seen by the next callback.
	 */
	private List<FeatureBase> features = null;

	public FeatureWebChromeClient(List<FeatureBase> features) {
		this.features = features;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onProgressChanged", view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onReceivedTitle", view, title);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		// The boolean comes straight from the helper; WebView treats true from onCreateWindow as
		// the app taking charge of the new window through resultMsg.
		return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(this.features, "onCreateWindow", view, dialog, userGesture, resultMsg);
	}

	@Override
	public void onCloseWindow(WebView window) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onCloseWindow", window);
	}

	@Override
	public void onHideCustomView() {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onHideCustomView");
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onShowCustomView", view, callback);
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onShowCustomView", view, requestedOrientation, callback);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(this.features, "onConsoleMessage", consoleMessage);
	}

	@Override
	public void onRequestFocus(WebView view) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onRequestFocus", view);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onReceivedIcon", view, icon);
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onReceivedTouchIconUrl", view, url, precomposed);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onGeolocationPermissionsShowPrompt", origin, callback);
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onGeolocationPermissionsHidePrompt");
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onConsoleMessage", message, lineNumber, sourceID);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// For the JS dialog callbacks, true tells WebView the app handles the dialog and will
		// confirm or cancel the JsResult itself, so a feature answering true takes on that duty.
		return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(this.features, "onJsAlert", view, url, message, result);
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(this.features, "onJsBeforeUnload", view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(this.features, "onJsConfirm", view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(this.features, "onJsPrompt", view, url, message, defaultValue, result);
	}

	@Override
	public boolean onJsTimeout() {
		return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(this.features, "onJsTimeout");
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
			long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onExceededDatabaseQuota", url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
				quotaUpdater);
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		FeatureBase.raiseWebChromeClientExtension(this.features, "onReachedMaxAppCacheSize", requiredStorage, quota, quotaUpdater);
	}
	
	@Override
	public Bitmap getDefaultVideoPoster(){
		// The helper returns Object, so this cast throws ClassCastException if a feature returns
		// anything but a Bitmap; a null result passes through unchanged.
		return (Bitmap)FeatureBase.raiseWebChromeClientExtensionWithObjectResult(this.features, "getDefaultVideoPoster");
	}
	
	@Override
	public View getVideoLoadingProgressView(){
		return (View)FeatureBase.raiseWebChromeClientExtensionWithObjectResult(this.features, "getVideoLoadingProgressView");
	}
	
	@Override
	public void getVisitedHistory(ValueCallback<String[]> callback){
		FeatureBase.raiseWebChromeClientExtension(this.features, "getVisitedHistory", callback);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		openFileChooser ( uploadMsg,  acceptType, null);
	}
	
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// The single-Uri callback goes in the first slot and the Uri-array slot is null;
		// acceptType passes through unchanged.
		openFileChooserInternal(uploadMsg, null, acceptType);
	}
	
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		String accptTpye = "*/*";
		if(fileChooserParams != null && fileChooserParams.getAcceptTypes() != null){
			String[] acceptTypes = fileChooserParams.getAcceptTypes();
			if(acceptTypes.length > 0){
				accptTpye = acceptTypes[0];
			}
		}
		openFileChooserInternal(null, filePathCallback, accptTpye);
		// Returning true tells WebView the chooser is handled, so filePathCallback must later be
		// invoked by whichever feature took the openFileInput event.
		return true;		
	}
	
	/**
	 * For the calls made in this class exactly one of the two callbacks is non-null, which tells a
	 * feature which value type to deliver; being protected, it can be overridden to reroute all
	 * three chooser paths at once.
	 */
	protected void openFileChooserInternal(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, String acceptType){
		FeatureBase.raiseWebChromeClientExtension(this.features, "openFileInput", fileUploadCallbackFirst, fileUploadCallbackSecond, acceptType);
	}
}
