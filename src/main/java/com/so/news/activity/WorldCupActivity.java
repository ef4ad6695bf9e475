/*
 * Hosts a World Cup web page in a WebView with pull-to-refresh, a loading cover and a reload
 * button. Navigation inside the page is blocked except to the launch URL. Instead, the page calls
 * the "news360" JavaScript bridge, whose link method opens another screen chosen by type. Each
 * finished load hides the cover, ends any pull refresh, records the channel refresh time and
 * starts a Recomment_NewsInfo_Task with the URL and the from tag. onCreate reads url and from,
 * then runs initView before initWebView, because the WebViewClient callbacks use the views that
 * initView finds.
 */
package com.so.news.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.imageUtils.Utils;
import com.so.news.model.News;
import com.so.news.task.Recomment_NewsInfo_Task;
import com.so.news.util.NewsUtils;
import com.so.news.widget.MyWebView;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;

import java.util.List;

/**
 * 世界杯网页频道，页面通过 news360 接口调用客户端跳转
 */
public class WorldCupActivity extends BaseNoFragmentActivity implements
		View.OnClickListener, OnRefreshListener {
	/**
	 * Type codes the page passes to link. TYPE_WORLDCUP has no case there, so a link of that type
	 * opens nothing.
	 */
	public static final int TYPE_WORLDCUP = 0;
	public static final int TYPE_WORLDCUP_TRANS = 1;
	public static final int TYPE_WORLDCUP_LIVE = 2;
	public static final int TYPE_WORLDCUP_ATLAS = 3;
	public static final int TYPE_WORLDCUP_VIDEO = 4;

	/**
	 * The same key names the channel for the pull refresh view and for the stored refresh time, so
	 * both refer to one channel.
	 */
	public static final String WCP_CONTENT_CHANNEL = "worldcup_content";

	View reload, loading_layout;
	MyWebView mWebView;
	/**
	 * from defaults to "wcp" and is replaced only by a non-empty intent extra. url is kept as the
	 * intent gave it and may be null.
	 */
	String from = "wcp", url = "";
	PullRefreshView pull_refresh_view;

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		loading_layout = findViewById(R.id.loading_layout);
		// Swallow touches while loading
		loading_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the page underneath can't be used while
				// the cover shows.
				return true;
			}
		});
		pull_refresh_view = (PullRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setRefreshListener(this);
		pull_refresh_view.setChannelId(WCP_CONTENT_CHANNEL);
		reload = (ImageButton) findViewById(R.id.reload);
		reload.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(11)
	private void initWebView() {
		mWebView = (MyWebView) findViewById(R.id.webView);

		// The bridge is added only from API 17, so on older versions the page has no news360
		// object and its link calls reach nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new MyJavascriptInterface(this),
					"news360");
		}
		if (!Utils.hasHoneycomb()) {
			mWebView.setVerticalScrollBarEnabled(false);
		}

		if (Utils.hasGingerbread()) {
			mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading_layout.setVisibility(View.GONE);
				// Runs on every finished load, including reloads from pull refresh or the reload
				// button.
				new Recomment_NewsInfo_Task(getApplicationContext(), url, from, from, from, "").execute();
				pull_refresh_view.completeRefresh();
				AppPrefs.setChannelRefreshTime(getApplicationContext(), System.currentTimeMillis(), WCP_CONTENT_CHANNEL);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// The reload button is shown and the cover dropped so the button can be tapped.
				reload.setVisibility(View.VISIBLE);
				loading_layout.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the launch URL itself may load here. Any other link is swallowed, and the
				// page reaches other screens through news360.link instead.
				if (url != null && url.equals(WorldCupActivity.this.url))
					mWebView.loadUrl(url);

				// Must return true here to prevent
				// the default WebViewClient behavior
				return true;
			}

		});
		try {
			if (Utils.hasHoneycomb()) {
				// Remove the built-in JavaScript bridge
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		// With an empty or null url nothing is loaded.
		if (!TextUtils.isEmpty(url))
			mWebView.loadUrl(url);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is inspected. A numRunning of 1 or less means this is the task's only
		// running activity, so the main screen is started before this one finishes.
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(10);
		// Open the main screen if this is the last activity of the task
		if (runningTasks != null && runningTasks.size() > 0) {
			if (runningTasks.get(0).numRunning <= 1) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			// Hides the reload button and shows the cover. onPageFinished or onReceivedError
			// switch them back.
			case R.id.reload:
				if (mWebView != null) {
					mWebView.reload();
					reload.setVisibility(View.GONE);
					loading_layout.setVisibility(View.VISIBLE);
				}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_world_cup);
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		url = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(from)) {
			this.from = from;
		}

		initView();
		initWebView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.clearCache(false);
			mWebView.destroyDrawingCache();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}

	@Override
	@TargetApi(11)
	public void onPause() {
		super.onPause();
		mWebView.pauseTimers();
		if (Utils.hasHoneycomb()) {
			mWebView.onPause();
		}
	}

	@Override
	public void onRefresh() {
		// With no WebView left, the refresh is ended at once, because no onPageFinished will come
		// to end it.
		if (mWebView != null)
			mWebView.reload();
		else
			pull_refresh_view.completeRefresh();

	}

	@Override
	@TargetApi(11)
	protected void onResume() {
		super.onResume();
		if (Utils.hasHoneycomb()) {
			mWebView.onResume();
		}
		mWebView.resumeTimers();
	}

	/**
	 * WebView与客户端交互类
	 */
	class MyJavascriptInterface {
		private final WorldCupActivity activity;

		MyJavascriptInterface(WorldCupActivity _activity) {
			activity = _activity;
		}

		@JavascriptInterface
		public boolean checkNightMode() {
			// The page is always told night mode is off.
			return false;
		}

		/**
		 * 按类型打开页面中的链接
		 * 
		 * @param url
		 * @param type
		 */
		@JavascriptInterface
		public void link(String url, int type) {
			if (!TextUtils.isEmpty(url)) {
				Intent intent = null;
				// Types 2 and 4 open another WorldCupActivity on the URL. Type 1 opens
				// News_Web_Activity and type 3 AtlasActivity, each with a News holding the URL and
				// the title from NewsUtils.getTitle. Any other type returns without starting
				// anything.
				switch (type) {
					case TYPE_WORLDCUP_LIVE:
					case TYPE_WORLDCUP_VIDEO:
						intent = new Intent(activity, WorldCupActivity.class);
						intent.putExtra("url", url);
						break;
					case TYPE_WORLDCUP_TRANS:
						intent = new Intent(activity,
								News_Web_Activity.class);
						News news2 = new News();
						if (!TextUtils.isEmpty(url))
							news2.setU(url);
						String title2 = NewsUtils.getTitle(url);
						if (!TextUtils.isEmpty(title2))
							news2.setM(title2);
						intent.putExtra("news", news2);
						break;
					case TYPE_WORLDCUP_ATLAS:
						News atlasNews = new News();
						if (!TextUtils.isEmpty(url))
							atlasNews.setU(url);
						String title3 = NewsUtils.getTitle(url);
						if (!TextUtils.isEmpty(title3))
							atlasNews.setM(title3);
						intent = new Intent(activity,
								AtlasActivity.class);
						intent.putExtra("news", atlasNews);
						break;
					default:
						return;
				}
				// Every screen opened from the page gets from "wcp", so a nested WorldCupActivity
				// keeps that source.
				intent.putExtra("from", "wcp");
				activity.startActivity(intent);
			}
		}

	}

}
