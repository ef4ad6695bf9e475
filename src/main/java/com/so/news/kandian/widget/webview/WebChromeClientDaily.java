package com.so.news.kandian.widget.webview;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * The chrome client of the article pages: the page's console messages go to the log.
 */
public class WebChromeClientDaily extends WebChromeClient {

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		Log.d("WebChromeClientDaily", consoleMessage.message() + " (" + consoleMessage.sourceId() + ":"
				+ consoleMessage.lineNumber() + ")");
		return true;
	}
}
