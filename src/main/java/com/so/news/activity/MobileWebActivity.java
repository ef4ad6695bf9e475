/*
 * Runs a keyword search inside an embedded browser, against one of three search result pages (web,
 * news, Q&A), and lets the user move between results and linked pages. onCreate reads the
 * keywords, flag and from extras, initViews wires the toolbar and tab views, and initWebView
 * creates the WebViewEx and installs its progress, navigation, error and download callbacks before
 * the first load. The fields backUrl and isLoadError are shared between the click handlers and
 * those callbacks to steer back steps and the error overlay. Tab selection made by setChecked
 * later decides which results page onNewIntent loads.
 */
package com.so.news.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.so.news.R;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.Utils;
import com.so.news.kandian.BaseUtil;
import com.so.news.widget.SharePopupWindow;
import com.so.news.widget.WebViewEx;
import com.so.news.widget.WebViewEx.ProgressListener;
import com.so.news.widget.WebViewEx.WebViewClientListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MobileWebActivity extends BaseNoFragmentActivity implements
		View.OnClickListener {
	WebViewEx mWebView;
	ImageButton reload;
	ProgressBar progressBar;
	private ImageButton go_back;
	private ImageButton go_forward;
	private ViewGroup viewGroup;
	private View mengban;

	TextView search_content;
	/**
	 * URL the user just stepped back from; while set (about one second), a load or finish of this
	 * same URL is turned into another back step instead.
	 */
	String backUrl;
	View web_net_error;
	View search_tab;
	String keywords;
	/**
	 * Set only by onReceivedError for the current page and reset by every user-started navigation;
	 * it keeps the delayed hide of web_net_error from hiding a fresh error.
	 */
	boolean isLoadError;

	/**
	 * Default value, replaced by any non-empty "from" extra and always sent as the last query
	 * parameter.
	 */
	String from = "newsapp_search";

	//tab数量
	private final int TAB_NUM = 3;

	//网页tab
	private final int TAB_WEB = 0;
	/**
	 * Tab indices must match the order views are added to tabViews, because setChecked looks views
	 * up by these numbers.
	 */
	private final int TAB_NEWS = 1;
	private final int TAB_WENDA = 2;

	private ArrayList<TextView> tabViews;
	private TextView search_web;
	private TextView search_news;
	private TextView search_wenda;

	/**
	 * Each base ends in "q=" so the encoded keywords can be appended; onPageFinished and
	 * TabTextViewOnClickListener repeat these literals, so a change here must be made there too.
	 */
	private final String web_url = "https://m.search.example/s?src=newsapp&mso_app=1&offset=0&q=";
	private final String news_url = "https://m.news.search.example/ns?src=newsapp&pn=1&app=1&offset=0&q=";
	private final String wenda_url= "https://m.wenda.search.example/search/?src=newsapp&offset=0&q=";

	/**
	 * Called after each finished page so the buttons follow the WebView's own history.
	 */
	final void checkButtons() {
		go_back.setEnabled(mWebView.canGoBack());
		go_forward.setEnabled(mWebView.canGoForward());
	}

	private void initViews() {
		mengban = findViewById(R.id.mengban);
		search_content = (TextView) findViewById(R.id.search_content);
		findViewById(R.id.do_search).setOnClickListener(this);
		go_back = (ImageButton) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		go_forward = (ImageButton) findViewById(R.id.go_forward);
		go_forward.setOnClickListener(this);
		findViewById(R.id.core_menu).setOnClickListener(this);
		reload = (ImageButton) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		findViewById(R.id.close_button).setOnClickListener(this);
		search_tab = findViewById(R.id.search_tab);
		search_web = (TextView) findViewById(R.id.search_web);
		search_news = (TextView) findViewById(R.id.search_news);
		search_wenda = (TextView) findViewById(R.id.search_wenda);

		// Each listener carries its tab index for setChecked; the URL it loads is chosen by the
		// view's id.
		search_web.setOnClickListener(new TabTextViewOnClickListener(this,TAB_WEB));
		search_wenda.setOnClickListener(new TabTextViewOnClickListener(this,TAB_WENDA));
		search_news.setOnClickListener(new TabTextViewOnClickListener(this,TAB_NEWS));

		// Insertion order defines the indices used by setChecked: web 0, news 1, Q&A 2.
		tabViews = new ArrayList<TextView>();
		tabViews.add(search_web);
		tabViews.add(search_news);
		tabViews.add(search_wenda);
	}
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(11)
	private void initWebView() {
		web_net_error = findViewById(R.id.web_net_error);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);

		viewGroup = (ViewGroup) findViewById(R.id.webview_container);
		mWebView = new WebViewEx(this);
		if (!Utils.hasHoneycomb()) {
			mWebView.setVerticalScrollBarEnabled(false);
		}
		try {
			if (Utils.hasHoneycomb()) {
				// removeJavascriptInterface exists only from API 11, hence the version check; any
				// failure is logged and setup continues.
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		if (Utils.hasHoneycomb())
			webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Appends a suffix to the default user agent instead of replacing it.
		webSettings
				.setUserAgentString(webSettings.getUserAgentString() + ";examplenewsapp");

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		/* 把WebView视图添加到容器中 */
		viewGroup.addView(mWebView, params);
		mWebView.setProgressListener(new ProgressListener() {
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// At 100 the bar is hidden 500 ms later; the reload button's selected state
				// doubles as the "loading" flag that onClick uses to choose between stop and
				// reload.
				if (newProgress >= 100) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							reload.setSelected(false);
							progressBar.setVisibility(View.GONE);
						}
					}, 500);

				} else {
					reload.setSelected(true);
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});

		mWebView.setWebViewClientListener(new WebViewClientListener() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// If the page asks to load the URL the user just backed away from, step back once
				// more so the back step is not undone.
				if (backUrl != null && backUrl.equals(url))
					view.goBackOrForward(-1);
				else {
					if (!TextUtils.isEmpty(url)) {
						LogUtil.log(url);
					}
					// Empty URLs and about:blank are dropped, yet true is still returned, so the
					// WebView loads nothing for them.
					if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
						// Any URL starting with "tel" opens the dialer; if no activity handles it,
						// the exception is only logged.
						if (url.startsWith("tel")) {
							try {
								final Intent call = new Intent(
										Intent.ACTION_DIAL, Uri.parse(url));
								startActivity(call);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Because this method returns true, the WebView cancels its own load,
							// so the URL is loaded here and the progress bar and error flag are
							// reset by hand.
							view.loadUrl(url);
							reload.setSelected(true);
							progressBar.setVisibility(View.VISIBLE);
							progressBar.setProgress(0);
							isLoadError = false;
						}
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (backUrl != null && backUrl.equals(url))
					view.goBackOrForward(-1);
				else {
					String current_url = view.getUrl();
					// Only a finish for the page now shown, with no error recorded, updates the
					// overlay and the tab bar; finishes for other URLs are ignored here.
					if (current_url != null && current_url.equals(url)
							&& !isLoadError) {
						// The flag is read again after 500 ms because an error may arrive in
						// between.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								if (!isLoadError)
									web_net_error.setVisibility(View.GONE);
							}
						}, 500);

						// On a results page history is cleared so back does not walk through
						// earlier searches, and the box shows the stored keywords, not a query
						// read from the URL; any other page hides the tabs and empties the box.
						if(url.startsWith("https://m.search.example/s?src=newsapp&mso_app=1&offset=0&q=")
								||url.startsWith("https://m.news.search.example/ns?src=newsapp&pn=1&app=1&offset=0&q=")
								||url.startsWith("https://m.wenda.search.example/search/?src=newsapp&offset=0&q=")){
							view.clearHistory();
							search_tab.setVisibility(View.VISIBLE);
							search_content.setText(keywords);
						}else{
							search_tab.setVisibility(View.GONE);
							search_content.setText(null);
						}
					}
					checkButtons();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				String current_url = view.getUrl();
				// Errors for other URLs, such as page resources, leave the overlay alone.
				if (current_url != null && current_url.equals(failingUrl)) {
					web_net_error.setVisibility(View.VISIBLE);
					isLoadError = true;
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				// Null lets the WebView fetch every request itself.
				return null;
			}

		});

		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			@TargetApi(11)
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// DownloadManager needs API 11; below that a download request does nothing.
				if (Utils.hasHoneycomb()) {
					try {
						DownloadManager dm = (DownloadManager) MobileWebActivity.this
								.getSystemService(DOWNLOAD_SERVICE);
						// The decoded form is used only to build the file name; the request itself
						// uses the raw URL. If decoding fails, the raw URL is used for both.
						String decodedUrl = url;
						try {
							decodedUrl = URLDecoder.decode(url, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Uri downloadUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								downloadUri);
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						request.setMimeType(mimetype);
						request.allowScanningByMediaScanner();

						// Extension is the last path segment from its last dot on, e.g.
						// "files/report.pdf" gives ".pdf"; with no dot substring(-1) throws and
						// with no segment a null is dereferenced, so en stays empty.
						String en = "";
						try {
							String segment = downloadUri.getLastPathSegment();
							int dot_index = segment.lastIndexOf(".");
							en = segment.substring(dot_index);
						} catch (Exception e) {
							e.printStackTrace();
						}
						String category = "examplenews";
						// Files go into a "examplenews/" folder under the app root; the mkdirs
						// result is ignored, and any failure up to enqueue shows the failure
						// toast.
						String path = NewsUtils.getRootPath() + category
								+ "/";
						File temp = new File(path);
						temp.mkdirs();
						String filename = NewsUtils.toFileName(decodedUrl) + en;
						String newPath = path + filename;
						request.setDestinationUri(Uri.fromFile(new File(
								newPath)));
						dm.enqueue(request);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(MobileWebActivity.this, "下载失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	/**
	 * Selects exactly the tab with the given index; a value outside 0..2 leaves no tab selected.
	 */
	final void setChecked(int checked){
		for(int i = 0;i < TAB_NUM;++i){
			TextView textView = tabViews.get(i);
			if(checked == i){
				textView.setSelected(true);
			}else{
				textView.setSelected(false);
			}
		}
	}
	/**
	 * mengban is an overlay view shown only in night mode.
	 */
	private void switchNightMode(boolean isNight) {
		if (isNight) {
			mengban.setVisibility(View.VISIBLE);
		} else {
			mengban.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			// Record the page being left and clear it after one second, so only the loads that
			// follow this back step are checked against it.
			backUrl = mWebView.getUrl();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					backUrl = null;
				}
			}, 1000);
			mWebView.goBackOrForward(-1);
			isLoadError = false;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.do_search:
			// Hands the current box text to MobileSearchActivity with no transition animation.
			final String content=search_content.getText().toString();
			final Intent intent = new Intent(MobileWebActivity.this,
					MobileSearchActivity.class);
			intent.putExtra("isFromWeb", true);
			intent.putExtra("keywords", content);
			startActivity(intent);
			overridePendingTransition(0, 0);
			BaseUtil.umengEventAnalytic(this, "Top_bar_search");
			break;
		case R.id.close_button:
			finish();
			break;
		case R.id.go_back:
			if (mWebView.canGoBack()) {
				// Posting the clear before setting backUrl is harmless: both run on the main
				// thread and the runnable runs only after this handler returns.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						backUrl = null;
					}
				}, 1000);
				backUrl = mWebView.getUrl();
				mWebView.goBackOrForward(-1);
				isLoadError = false;
			}
			break;
		case R.id.go_forward:
			if (mWebView.canGoForward()) {
				mWebView.goForward();
				isLoadError = false;
			}
			break;
		case R.id.reload:
			// Selected means a load is in progress, so the tap stops it; the progress callback
			// deselects the button afterwards.
			if (view.isSelected()) {
				mWebView.stopLoading();
			} else {
				view.setSelected(true);
				mWebView.reload();
				isLoadError = false;
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.core_menu:
			// Rebuilds the drawing cache so the share popup gets a snapshot of what is on screen
			// now; the bitmap may be null.
			mWebView.destroyDrawingCache();
			mWebView.buildDrawingCache();
			Bitmap b = mWebView.getDrawingCache();
			String title = mWebView.getTitle();
			String url = mWebView.getUrl();
			new SharePopupWindow(this, 1, title, url, b).show(view);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobileweb_activity);

		Intent intent = getIntent();
		keywords = intent.getStringExtra("keywords");

		String from_temp = intent.getStringExtra("from");
		if (!TextUtils.isEmpty(from_temp))
			from = from_temp;

		// Missing, empty or literal "null" keywords become "", so the URL never carries the text
		// "null".
		if (TextUtils.isEmpty(keywords) || "null".equals(keywords))
			keywords = "";
		// Flag 1, 2 and 3 pick web, news and Q&A; any other value keeps the web URL built above
		// with no tab selected.
		final int flag = intent.getIntExtra("flag",1);

		// The keywords are saved before the views exist, so they are stored even if setup later
		// fails.
		AppPrefs.saveSearchKeywords(this, keywords);
		initViews();
		initWebView();

		search_content.setText(keywords);
		String url ="https://m.search.example/s?src=newsapp&mso_app=1&offset=0&q=" + Uri.encode(keywords);
		switch (flag){
			case 1:{
				url = web_url + Uri.encode(keywords);
				setChecked(TAB_WEB);
				break;
			}
			case 2:{
				url = news_url + Uri.encode(keywords);
				setChecked(TAB_NEWS);
				break;
			}
			case 3:{
				url = wenda_url + Uri.encode(keywords);
				setChecked(TAB_WENDA);
				break;
			}
		}

		// Example: keywords "a b" with flag 2 give the news base + "a%20b" +
		// "&uid=…&token=…&from=newsapp_search".
		String processUrl = url + "&uid=" + UrlBuilder.getUid(getApplicationContext())
				+"&token="+ UrlBuilder.getToken(getApplicationContext());
		String processUrl_temp = processUrl + "&from=" + from;
		mWebView.loadUrl(processUrl_temp);
	}

	@Override
	public void onDestroy() {
		// The WebView is detached from its clients and its container before destroy and then
		// nulled; the other lifecycle methods do not check for null.
		super.onDestroy();
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.clearCache(false);
			mWebView.destroyDrawingCache();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.removeAllViews();
			viewGroup.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The results page is chosen from the tab now selected, defaulting to web; the flag extra
		// is not read here.
		mWebView.clearHistory();
		keywords = intent.getStringExtra("keywords");
		if (TextUtils.isEmpty(keywords) || "null".equals(keywords))
			keywords = "";

		String from_temp = intent.getStringExtra("from");
		if (!TextUtils.isEmpty(from_temp))
			from = from_temp;

		AppPrefs.saveSearchKeywords(this, keywords);

		search_content.setText(keywords);
		String url = web_url+ Uri.encode(keywords);
		if(search_news.isSelected()){
			url = news_url+Uri.encode(keywords);
		}else if(search_wenda.isSelected()){
			url = wenda_url+Uri.encode(keywords);
		}

		String processUrl = url + "&uid=" + UrlBuilder.getUid(getApplicationContext())
				+"&token="+ UrlBuilder.getToken(getApplicationContext());
		String processUrl_temp = processUrl + "&from=" + from;
		mWebView.loadUrl(processUrl_temp);
	}

	@Override
	@TargetApi(11)
	protected void onPause() {
		// pauseTimers applies to every WebView in the process, so it must be paired with
		// resumeTimers in onResume.
		mWebView.pauseTimers();
		if (Utils.hasHoneycomb()) {
			mWebView.onPause();
		}
		super.onPause();
	}

	@Override
	@TargetApi(11)
	protected void onResume() {
		super.onResume();
		if (Utils.hasHoneycomb()) {
			mWebView.onResume();
		}
		mWebView.resumeTimers();
		// Night mode is re-applied on each resume, so a change made elsewhere shows up on return.
		switchNightMode(AppPrefs.isNightMode(getApplicationContext()));
	}

}
