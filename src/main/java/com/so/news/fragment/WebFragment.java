/*
 * Shows one channel's web page in a WebView wrapped in a pull-to-refresh view, built from the
 * "channelId" and "url" fragment arguments read in onCreate. The inflated view is kept in mMain
 * and reused across onCreateView calls until onDestroy clears it. Each page finish ends the pull
 * animation, notifies the registered refresh listener and, unless the WebView reported an error,
 * stores the current time per channel in AppPrefs. autoRefreshIfNeeded reads that stored time back
 * to decide whether to reload. Pages open native screens by calling link on the JavaScript bridge
 * object registered as "news360".
 */
package com.so.news.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.so.news.R;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.WorldCupActivity;
import com.so.news.fragment.MainFrgment.OnRefreshCompleteListener;
import com.so.news.imageUtils.Utils;
import com.so.news.model.News;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;

public class WebFragment extends BaseFragment implements OnClickListener,
		OnRefreshListener {

	/**
	 * Key under which the last refresh time is stored and read in AppPrefs; read from arguments in
	 * onCreate.
	 */
	private String channelId;

	@Override
	public void autoRefreshIfNeeded() {
		// Reloads only when the stored refresh time has expired and the view has been built.
		if (isAutoRefreshNeeded() && mWebView != null) {
			mWebView.reload();
		}
	}
	
	private boolean isAutoRefreshNeeded() {

		String channelId = getChannelId();

		// Without a channel there is no stored time to check, so a null channel never triggers an
		// automatic reload.
		if (channelId == null) {
			return false;
		}

		long lastRefreshTime = AppPrefs.getLastRefreshTime(getActivity(),
				channelId);

		// The stored time and the 1800000 limit are passed to NewsUtils.isTimeExpired, whose
		// answer decides the reload.
		return NewsUtils.isTimeExpired(lastRefreshTime,
				1800000L);
	}

	@Override
	public void forceRefresh() {
		pull_refresh_view.refresh();
	}

	@Override
	public void onOffLineComplete() {
	}

	/**
	 * Set through setOnRefreshCompleteListener and told the channel id after every page finish,
	 * including pages that failed to load.
	 */
	MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener;

	@Override
	public String getChannelId() {
		return channelId;
	}

	/**
	 * Bridge exposed to page scripts; it is registered only on API 17 and later, so older devices
	 * have no bridge.
	 */
	class MyJavascriptInterface {

		final WebFragment fragment;

		MyJavascriptInterface(WebFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * @param url
		 * @param pageType
		 *            1:新闻 2、4:世界杯频道地址 3:图集
		 */
		@JavascriptInterface
		public void link(String url, int pageType) {

			// An empty or null url is ignored, so no screen is opened.
			if (TextUtils.isEmpty(url)) {
				return;
			}

			Intent it = null;

			switch (pageType) {
			case 1:
				it = new Intent(getActivity(), News_Web_Activity.class);
				// The News passed under "news" carries the url and, if NewsUtils.getTitle finds
				// one, a title.
				News news = new News();
				if (!TextUtils.isEmpty(url)) {
					news.setU(url);
				}
				String title = NewsUtils.getTitle(url);
				if (!TextUtils.isEmpty(title)) {
					news.setM(title);
				}
				it.putExtra("news", news);
				break;
			// Types 2 and 4 are handled the same way: the raw url goes to WorldCupActivity under
			// "url".
			case 2:
				it = new Intent(getActivity(), WorldCupActivity.class);
				it.putExtra("url", url);
				break;
			case 3:

				news = new News();
				if (!TextUtils.isEmpty(url)) {
					news.setU(url);
				}
				title = NewsUtils.getTitle(url);
				if (!TextUtils.isEmpty(title)) {
					news.setM(title);
				}

				it = new Intent(getActivity(), AtlasActivity.class);
				it.putExtra("news", news);
				break;
			case 4:
				it = new Intent(getActivity(), WorldCupActivity.class);
				it.putExtra("url", url);
				break;
			// Unknown page types return here, so the null intent never reaches putExtra.
			default:
				return;
			}

			// Every intent that is started carries the "from" extra.
			it.putExtra("from", "wcp");

			fragment.startActivity(it);

		}

	}

	private View mMain;
	PullRefreshView pull_refresh_view;
	WebView mWebView;
	View reload;
	View loading_view;
	/**
	 * Replaced in onCreate by the "url" argument; also compared in shouldOverrideUrlLoading.
	 */
	String url = "http://portal.example/app/wc/index.html";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:

			// Hides the reload button and shows the loading view; onPageFinished hides the loading
			// view again.
			pull_refresh_view.refresh();
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		// getArguments must not be null here; missing keys leave channelId or url null.
		channelId = arguments.getString("channelId");
		url = arguments.getString("url");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mMain != null) {

			// A reused view must leave its old parent before it is returned, or adding it to the
			// new container throws IllegalStateException.
			ViewParent parent = mMain.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(mMain);
			}

		} else {

			mMain = inflater.inflate(R.layout.web_view_layout, container,
					false);


			pull_refresh_view = (PullRefreshView) mMain
					.findViewById(R.id.pull_refresh_view);
			pull_refresh_view.setRefreshListener(this);
			channelId = getChannelId();
			pull_refresh_view.setChannelId(channelId);
			reload = mMain.findViewById(R.id.reload);
			reload.setOnClickListener(this);
			loading_view = mMain.findViewById(R.id.loading_view);
			mWebView = (WebView) mMain.findViewById(R.id.webView);

			if (!Utils.hasHoneycomb()) {
				mWebView.setVerticalScrollBarEnabled(false);
			}

			if (Utils.hasGingerbread()) {
				mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
			}

			mWebView.setWebViewClient(new WebViewClient() {

				// Set by onReceivedError, read and then cleared in onPageFinished, so a failed
				// load stores no refresh time and the next load starts clear.
				private boolean loadFailed;

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (onRefreshCompleteListener != null) {
						onRefreshCompleteListener
								.onRefreshComplete(getChannelId());
					}

					// Runs on both successful and failed loads, so the pull indicator and loading
					// view never stay up.
					pull_refresh_view.completeRefresh();
					loading_view.setVisibility(View.GONE);

					if (!loadFailed) {
						long currentTime = System.currentTimeMillis();

						String channelId = getChannelId();

						AppPrefs.setLastRefreshTime(getActivity(), currentTime,
								channelId);
					}
					loadFailed = false;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					loadFailed = true;
					reload.setVisibility(View.VISIBLE);
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Only a link to exactly this fragment's url is loaded again; returning true
					// keeps the WebView from following any other link, so pages must use the
					// bridge to open content.
					if (url != null && url.equals(WebFragment.this.url)) {

						mWebView.loadUrl(url);

					}
					return true;
				}
			});

			WebSettings webSettings = mWebView.getSettings();
			// Page scripts need JavaScript enabled to call the bridge.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mWebView.addJavascriptInterface(new MyJavascriptInterface(this),
								"news360");
			}
			mWebView.loadUrl(url);

		}

		return mMain;
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
			// The pager adapter may add this fragment again; its view is then built anew.
			mMain = null;
		}
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPause() {
		// pauseTimers pauses timers for all WebViews in the process, while onPause applies to this
		// view only from Honeycomb on.
		mWebView.pauseTimers();
		if (Utils.hasHoneycomb()) {
			mWebView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// If the WebView is gone, the pull animation is ended at once so it does not stay
		// spinning.
		if (mWebView != null) {
			mWebView.reload();
		} else {
			pull_refresh_view.completeRefresh();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onResume() {
		super.onResume();

		if (Utils.hasHoneycomb()) {
			mWebView.onResume();
		}

		// Counterpart to pauseTimers in onPause.
		mWebView.resumeTimers();
	}

	@Override
	public void setOnRefreshCompleteListener(
			OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

}
