/*
 * Shows one news article in a WebView that loads a local HTML template and then has the article,
 * related items and comments pushed into it as JSON through javascript: URLs. onCreate reads the
 * Info extra, builds the views and WebView, and loads the template. Each finished page load
 * (onPageFinished) starts GetNewsDetailTask with this activity as listener, and onNetRequest
 * renders the article and then starts RelatedNewsTask, whose listener renders the related section
 * and fills newsRelated. The page calls back through the bridge methods registered in initWebView.
 * Those that touch the video player or open the comment screen post messages to mHandler so the
 * work runs on the main thread. The static detailVideoView is shared by every instance of this
 * activity.
 */
package com.so.news.kandian.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.qihoo.qplayer.CpuUtils;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.activity.Application;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.BaseNoFragmentActivity;
import com.so.news.activity.MainActivity;
import com.so.news.activity.MobileSearchActivity;
import com.so.news.activity.MobileWebActivity;
import com.so.news.activity.TouchImageActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.imageUtils.Utils;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.OnNetRequestListener;
import com.so.news.kandian.Settings;
import com.so.news.kandian.Settings.FontSize;
import com.so.news.kandian.SharePreferenceUtil;
import com.so.news.kandian.model.CommentResponse;
import com.so.news.kandian.model.Extend;
import com.so.news.kandian.model.ExtendPhoto;
import com.so.news.kandian.model.ExtendPhotos;
import com.so.news.kandian.model.ExtendTimeLines;
import com.so.news.kandian.model.ExtendVideo;
import com.so.news.kandian.model.ExtendVideos;
import com.so.news.kandian.model.Info;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.kandian.model.NewsRelated;
import com.so.news.kandian.model.ResponseBean;
import com.so.news.kandian.music.MusicPlayerController;
import com.so.news.kandian.task.DiggCommentTask;
import com.so.news.kandian.task.GetNewsDetailTask;
import com.so.news.kandian.task.RelatedNewsTask;
import com.so.news.kandian.task.RemarkTask;
import com.so.news.kandian.widget.webview.JavascriptInterface;
import com.so.news.kandian.widget.webview.WebChromeClientDaily;
import com.so.news.kandian.widget.webview.WebViewClientDaily;
import com.so.news.kandian.widget.webview.WebViewClientDaily.WebViewClientListener;
import com.so.news.model.Comment;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.NewsContent;
import com.so.news.model.Related;
import com.so.news.model.Result;
import com.so.news.model.User;
import com.so.news.task.OperateFavorsTask;
import com.so.news.task.Recomment_NewsInfo_Task;
import com.so.news.widget.DetailVideoView;
import com.so.news.widget.FindWebView;
import com.so.news.widget.SharePopupWindow;
import com.so.news.widget.TrafficDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens in four roles: toolbar and popup clicks (onClick), the article detail response
 * (onNetRequest), callbacks from page scripts (the JavascriptInterface methods), and page-finished
 * and link events from WebViewClientDaily.
 */
public class DailyDetailActivity extends BaseNoFragmentActivity implements
		OnClickListener, OnNetRequestListener<ResponseBean<NewsDetail>>,
		JavascriptInterface, WebViewClientListener {

	/**
	 * Intent extra key; onCreate reads it into scrollTo with a default of 0.
	 */
	public static final String DIRECT_TO = "direct_to";
	/**
	 * Static so the static pauseVideo, releaseVideo and stopVideo can reach the player. The
	 * MSG_START_VIDEO handler replaces it when it belongs to another activity, and onDestroy
	 * releases it and sets it to null.
	 */
	static DetailVideoView detailVideoView;
	/**
	 * Loaded in onCreate and again when the error layout is tapped; each finished load of it
	 * triggers a fresh detail fetch in onPageFinished.
	 */
	private String base_url = "file:///android_asset/daily-index.html";
	private View loading_layout;
	private View error_layout;
	/**
	 * Cleared in onCreate when the Info's nocmt value is "1"; the comment bar then shows a toast
	 * instead of opening the comment screen.
	 */
	boolean cmtAble = true;
	/**
	 * Set by play() and cleared by stop(), MSG_STOP_MUSIC and onDestroy; onPause and onDestroy
	 * stop the player only while it is true.
	 */
	private boolean isMusicStart;
	FindWebView mWebView;
	private WebViewClientDaily mWebViewClient;
	private ImageView btn_favor;
	private TextView shoucang_text;
	private View night_mode;
	TextView mCommentBadge;
	User mWeiboUser;
	LoginUser mQihooUser;
	private PopupWindow morePopWindow;
	/**
	 * Set only in onNetRequest. The comment paths read its short URL, so they rely on the detail
	 * having arrived first.
	 */
	NewsDetail mNewsDetail;
	private boolean isNightMode;
	private Context mContext;
	String info_url;
	String content;
	/**
	 * Filled by relatedOnNetRequestListener. The photo, video, related and timeline lookups return
	 * early while it is null.
	 */
	NewsRelated newsRelated;
	/**
	 * List position from the intent, or -1 when absent, in which case isExtInfo is set and no
	 * result is written back after a comment.
	 */
	int position;
	/**
	 * Starts at 0 and is only incremented in onActivityResult, so the count written into mInfo
	 * counts the comments posted from this screen.
	 */
	int total;
	boolean isExtInfo;// 没有列表位置时为 true
	/**
	 * Chooses the favorite operation (2 when true, 1 when false). The favorite listener flips it
	 * after a successful response, and onFavorChange sets it directly.
	 */
	boolean isCollected;
	private String newsMode;
	String nbid;
	String nid;
	Info mInfo;
	private int viewType;
	private int pager;
	private String newtrans;
	int scrollTo;
	/**
	 * Set from the page's "headimg" value or from the web client's first image, and handed to the
	 * share popup.
	 */
	private String mFirstImageUrl;
	private long mTime;

	FrameLayout container;

	/**
	 * Parses the text into a JsonElement and serializes it back, so what gets spliced into a
	 * javascript: URL is a JSON literal. On any parse error the JS literal null is returned, so
	 * renderArticle receives null rather than a broken script.
	 */
	private static String toJsonLiteral(String json) {
		try {
			JsonElement element = (JsonElement) Application.getGson().fromJson(json,
					new TypeToken<JsonElement>(){}.getType());
			return Application.getGson().toJson(element);
		} catch (Exception e) {
			e.printStackTrace();
			return "null";
		}
	}

	/**
	 * Walks newsRelated, then extend, then video, then videos, returning null at the first missing
	 * level. Each stored URL is decoded before comparing, because OnClickVideo passes an already
	 * decoded URL. If decoding fails, the raw stored URL is compared. Returns null when nothing
	 * matches.
	 */
	private String getVideoTitle(String url) {
		if (newsRelated == null) {
			return null;
		}
		Extend extend = newsRelated.getExtend();
		if (extend == null) {
			return null;
		}
		ExtendVideos video = extend.getVideo();
		if (video == null) {
			return null;
		}
		List<ExtendVideo> videos = video.getVideos();
		if (videos == null) {
			return null;
		}
		for (ExtendVideo v : videos) {
			String videoUrl = v.getUrl();
			try {
				videoUrl = URLDecoder.decode(videoUrl, "utf8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (url.equals(videoUrl)) {
				return v.getTitle();
			}
		}
		return null;
	}

	/**
	 * Every clickable view is routed to onClick. The loading layout stays visible until
	 * onNetRequest hides it.
	 */
	private void initViews() {
		mCommentBadge = (TextView) this.findViewById(R.id.comment_badge);
		findViewById(R.id.base_back).setOnClickListener(this);
		findViewById(R.id.base_actionbar_moreAction1).setOnClickListener(this);
		findViewById(R.id.base_actionbar_moreAction).setOnClickListener(this);
		findViewById(R.id.base_actionbar_moreAction2).setOnClickListener(this);
		findViewById(R.id.comment_layout).setOnClickListener(this);
		findViewById(R.id.tv_cmt_count).setOnClickListener(this);
		error_layout = findViewById(R.id.error_layout);
		error_layout.setOnClickListener(this);
		loading_layout = findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);
		night_mode = findViewById(R.id.night_mode);
	}

	/**
	 * Creates the FindWebView in code and adds it to the container; the MSG_START_VIDEO handler
	 * later places the video player in the same container above it.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView() {
		container = (FrameLayout) findViewById(R.id.container);
		mWebView = new FindWebView(this);
		container.addView(mWebView);
		WebChromeClient webChromeClient = new WebChromeClientDaily();
		mWebView.setWebChromeClient(webChromeClient);

		mWebViewClient = new WebViewClientDaily(this);
		mWebView.setWebViewClient(mWebViewClient);

		// The same object is exposed under eight names, so a page script reaches the same methods
		// whichever name it calls through.
		mWebView.addJavascriptInterface(this, "$_news");
		mWebView.addJavascriptInterface(this, "$_cmt");
		mWebView.addJavascriptInterface(this, "$_related");
		mWebView.addJavascriptInterface(this, "$_baike");
		mWebView.addJavascriptInterface(this, "$_music");
		mWebView.addJavascriptInterface(this, "$_photo");
		mWebView.addJavascriptInterface(this, "$_video");
		mWebView.addJavascriptInterface(this, "$_timeline");

		// Before Honeycomb the vertical scrollbar is turned off; from Honeycomb on, the zoom
		// buttons are hidden while built-in zoom stays enabled.
		if (!Utils.hasHoneycomb()) {
			mWebView.setVerticalScrollBarEnabled(false);
		}

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		if (Utils.hasHoneycomb()) {
			webSettings.setDisplayZoomControls(false);
		}
		webSettings.setSupportZoom(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		// Network images are not fetched while this flag is set; this class does not clear it
		// again.
		webSettings.setBlockNetworkImage(true);
		try {
			// From API 11, removeJavascriptInterface exists, and these three bridge names are
			// taken off the WebView; the try keeps an exception here from aborting setup.
			if (Utils.hasHoneycomb()) {
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
				mWebView.removeJavascriptInterface("accessibility");
				mWebView.removeJavascriptInterface("accessibilityTraversal");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so other classes can pause the shared player without a reference to this activity;
	 * it does nothing when no player exists.
	 */
	public static void pauseVideo() {
		if (null != detailVideoView) {
			detailVideoView.pause();
		}
	}

	public static void releaseVideo() {
		if (null != detailVideoView) {
			detailVideoView.release();
		}
	}

	/**
	 * Acts as a toggle: a second tap dismisses the showing popup. Otherwise the menu is inflated
	 * fresh each time so it reflects the current isCollected, isNightMode and stored font size.
	 * btn_favor and shoucang_text are repointed at the new views so setFavor updates this popup.
	 */
	private void showMorePopWindow(View parent, boolean night_mode) {
		if (morePopWindow != null && morePopWindow.isShowing()) {
			morePopWindow.dismiss();
		} else {
			final View contentView = LayoutInflater.from(this).inflate(
					R.layout.actionbar_pop_menu, null);
			btn_favor = (ImageView) contentView
					.findViewById(R.id.actionbar_menu_favor);
			shoucang_text = (TextView) contentView
					.findViewById(R.id.shoucang_text);

			if (isCollected) {
				setFavor(R.drawable.a_layout_favorite_normal_press);
			} else {
				setFavor(R.drawable.a_layout_favorite_normal);
			}

			TextView explain = (TextView) contentView
					.findViewById(R.id.actionbar_menu_night_mode_tv);
			explain.setOnClickListener(this);
			View nightModeView = contentView.findViewById(R.id.night_mode);
			if (isNightMode) {
				explain.setText(R.string.day_mode);
				Drawable drawableLeft = getResources().getDrawable(
						R.drawable.daymode);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
						drawableLeft.getMinimumHeight());
				explain.setCompoundDrawables(drawableLeft, null, null, null);
				nightModeView.setVisibility(View.VISIBLE);
			} else {
				explain.setText(R.string.night_mode);
				nightModeView.setVisibility(View.GONE);
			}

			View small = contentView.findViewById(R.id.global_setting_small);
			contentView.findViewById(R.id.global_setting_small_layout)
					.setOnClickListener(this);
			contentView.findViewById(R.id.add_favorite_layout)
					.setOnClickListener(this);
			View medium = contentView.findViewById(R.id.global_setting_medium);
			contentView.findViewById(R.id.global_setting_medium_layout)
					.setOnClickListener(this);
			View large = contentView.findViewById(R.id.global_setting_large);
			contentView
					.findViewById(R.id.global_setting_large_layout)
					.setOnClickListener(this);
			// Stored size 1 selects small, 3 selects large, and 2 or any other value selects
			// medium; these are the same values onTextSizeChanged saves.
			switch (AppPrefs.getFontSize(getApplicationContext())) {
			case 1:
				small.setSelected(true);
				break;
			case 3:
				large.setSelected(true);
				break;
			case 2:
			default:
				medium.setSelected(true);
				break;
			}

			morePopWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			morePopWindow
					.setAnimationStyle(R.style.actionbar_pop_menu_animstyle);
			// A background drawable is set so that, together with outside touchability, tapping
			// outside the popup dismisses it.
			morePopWindow.setBackgroundDrawable(new BitmapDrawable());
			morePopWindow.setOutsideTouchable(true);
			// 设置window里可点击
			morePopWindow.setFocusable(true);
			morePopWindow.showAsDropDown(parent, 0, 0);
		}
	}

	private OnNetRequestListener<com.so.news.model.Result<NewsRelated>> relatedOnNetRequestListener = new OnNetRequestListener<com.so.news.model.Result<NewsRelated>>() {

		@Override
		public void onNetRequest(int id, com.so.news.model.Result<NewsRelated> result) {
			 // Runs after the article is rendered, because onNetRequest starts the related task.
			 // The five parts are passed as arguments in the order header, baike, ad, related,
			 // timelines; a missing part serializes as null.
			 if (null != result && null != result.getData()) {
				 newsRelated = result.getData();
				 String header = Application.getGson().toJson(newsRelated.getHeader());
				 String baike = Application.getGson().toJson(newsRelated.getBaike());
				 String dit_list = Application.getGson().toJson(newsRelated.getAd());
				 String related = Application.getGson().toJson(newsRelated.getRelated());
				 String timeline = Application.getGson().toJson(newsRelated.getTimelines());
				 String Func = "javascript:RelatedRender.renderRelated(" + header + "," + baike + ","  + dit_list + "," + related + ", " + timeline+ ")";
				 if (null != mWebView) {
					 mWebView.loadUrl(Func);
				 }
			 }
		}

	};
	
	/**
	 * Safe to call from the page's bridge thread: it only packs url and title into a Bundle and
	 * posts MSG_START_VIDEO, so the player is created and attached on the main thread.
	 */
	final void startVideo(String url, String title) {
		final Message msg = mHandler.obtainMessage();
		msg.what = MSG_START_VIDEO;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * Releases the shared player just as releaseVideo does.
	 */
	public static void stopVideo() {
		if (null != detailVideoView) {
			detailVideoView.release();
		}
	}

	/**
	 * Shows or hides the night overlay view from the layout; the page itself is not told about the
	 * mode.
	 */
	private void switchNightMode(boolean nightMode) {
		if (nightMode) {
			night_mode.setVisibility(View.VISIBLE);
		} else {
			night_mode.setVisibility(View.INVISIBLE);
		}
	}

	@android.webkit.JavascriptInterface
	public void OnClickBaike(final String url) {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(MSG_STOP_VIDEO);
		}
		final Intent intent = new Intent(mContext, Web_Activity.class);
		intent.putExtra("url", url);
		mContext.startActivity(intent);

	}

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickBury() {
		LogUtil.log("OnClickBury");
	}

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickCmtLike(final String comment_id) {
		LogUtil.log("OnClickCmtLike");
		DiggCommentTask task = new DiggCommentTask(getApplicationContext(),comment_id);
		task.exe(null);
	}

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickCmtMore() {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(MSG_PAUSE_VIDEO);
		}
		LogUtil.log("OnClickCmtMore");
		Intent intent = new Intent(getApplicationContext(),
				CommentActivity.class);
		intent.putExtra("Info", mInfo);
		intent.putExtra("shortUrl", mNewsDetail.getShorturl());
		startActivity(intent);
	}

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickDigg() {
		LogUtil.log("OnClickDigg");
	}

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickImg(String imgUrl, int x, int y, int width, int height) {
		LogUtil.log("OnClickImg: " + imgUrl);
		if (null != mNewsDetail) {
			ArrayList<NewsContent> contents = mNewsDetail.getContent();
			if (null == contents || 0 == contents.size()) {
				return;
			}
			List<String> imgUrls = new ArrayList<String>();
			for (NewsContent c : contents) {
				String type = c.getType();
				String value = c.getValue();
				if ("img".equals(type)) {
					imgUrls.add(value);
				}
			}
			int imgIndex = imgUrls.indexOf(imgUrl);
			imgIndex = (imgIndex < 0) ? 0 : imgIndex;
			Intent intent = new Intent(getApplicationContext(),
					TouchImageActivity.class);
			intent.putExtra("imgIndex", imgIndex);
			
			// imgUrls is declared as List, so it is copied into an ArrayList so the Serializable
			// putExtra overload is chosen.
			ArrayList<String> images = new ArrayList<String>(imgUrls);
			intent.putExtra("imgUrls", images);
			startActivity(intent);
		}
	}

	@android.webkit.JavascriptInterface
	public void OnClickPhoto(String imgUrl, int x, int y, int width, int height) {
		LogUtil.log("OnClickPhoto: " + imgUrl);
		if (TextUtils.isEmpty(imgUrl) || null == newsRelated) {
			return;
		}
		Extend extend = newsRelated.getExtend();
		if (null == extend) {
			return;
		}
		ExtendPhotos photos = extend.getPhoto();
		if (null == photos) {
			return;
		}
		List<ExtendPhoto> ps = photos.getPhotos();
		if (null == ps || 0 == ps.size()) {
			return;
		}
		for (ExtendPhoto p : ps) {
			String urls = p.getImgurl();
			String[] urlArray = urls.split("\\|");
			if (null != urlArray) {
				for (int i = 0; i < urlArray.length; i++) {
					String url = urlArray[i];
					if (null != imgUrl && imgUrl.equals(url)) {
						News news = p.toNews();
						Intent intent = new Intent(getApplicationContext(),
								AtlasActivity.class);
						intent.putExtra("from", "daily_detail");
						intent.putExtra("p", i);
						intent.putExtra("news", news);
						startActivity(intent);
						return;
					}
				}
			}
		}
	}

	@android.webkit.JavascriptInterface
	public void OnClickPhoto(String imgUrl, int x, int y, int width, int height, String data) {
		LogUtil.log("OnClickPhoto: " + imgUrl);
		if (TextUtils.isEmpty(imgUrl)) {
			return;
		}
		if (TextUtils.isEmpty(data)) {
			// 没有图集数据时，从相关新闻的图集中查找
			if (null == newsRelated) {
				return;
			}
			Extend extend = newsRelated.getExtend();
			if (null == extend) {
				return;
			}
			ExtendPhotos photos = extend.getPhoto();
			if (null == photos) {
				return;
			}
			List<ExtendPhoto> ps = photos.getPhotos();
			if (null == ps || 0 == ps.size()) {
				return;
			}
			for (ExtendPhoto p : ps) {
				String urls = p.getImgurl();
				String[] urlArray = urls.split("\\|");
				if (null != urlArray) {
					for (int i = 0; i < urlArray.length; i++) {
						String url = urlArray[i];
						if (null != imgUrl && imgUrl.equals(url)) {
							News news = p.toNews();
							Intent intent = new Intent(getApplicationContext(), AtlasActivity.class);
							intent.putExtra("from", "daily_detail");
							intent.putExtra("p", i);
							intent.putExtra("news", news);
							startActivity(intent);
							BaseUtil.umengEventAnalytic(mContext, "Detail_gallery_bounce");
						}
					}
				}
			}
		} else if (data.startsWith("{") && data.endsWith("}")) {
			// 数据是图集的 JSON
			try {
				// A parse failure lands in the catch below, so nothing opens for malformed album
				// JSON.
				ExtendPhoto photo = (ExtendPhoto) Application.getGson().fromJson(data, new TypeToken<ExtendPhoto>(){}.getType());
				// Stays 0 when the clicked URL is absent from the album, so the atlas opens at its
				// first image.
				int index = 0;
				String urls = photo.getImgurl();
				if (!TextUtils.isEmpty(urls)) {
					String[] urlArray = urls.split("\\|");
					if (null != urlArray) {
						for (int i = 0; i < urlArray.length; i++) {
							if (null != imgUrl && imgUrl.equals(urlArray[i])) {
								index = i;
								break;
							}
						}
					}
				}
				News news = photo.toNews();
				Intent intent = new Intent(getApplicationContext(), AtlasActivity.class);
				intent.putExtra("from", "daily_detail");
				intent.putExtra("p", index);
				intent.putExtra("news", news);
				startActivity(intent);
				
				 BaseUtil.umengEventAnalytic(mContext, "Detail_gallery_bounce");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 数据是以 | 分隔的图片地址
			int index = 0;
			ArrayList<String> imgUrls = new ArrayList<String>();
			if (null != data && !TextUtils.isEmpty(data)) {
				String[] urlArray = data.split("\\|");
				if (null != urlArray) {
					for (int i = 0; i < urlArray.length; i++) {
						String url = urlArray[i];
						imgUrls.add(url);
						if (null != imgUrl && imgUrl.equals(url)) {
							index = i;
						}
					}
				}
			}
			Intent intent = new Intent(getApplicationContext(), TouchImageActivity.class);
			intent.putExtra("imgIndex", index);
			intent.putExtra("imgUrls", imgUrls);
			startActivity(intent);
		}
	}
	/**
	 * 相关新闻点击，打开对应的详情页
	 */
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickRelated(String relatedUrl) {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(MSG_PAUSE_VIDEO);
		}
		LogUtil.log("OnClickRelated:" + relatedUrl);
		if (null == newsRelated || null == relatedUrl) {
			return;
		}
		ArrayList<Related> relateds = newsRelated.getRelated();
		if (null == relateds || 0 >= relateds.size()) {
			return;
		}
		for (Related info : relateds) {
			String url = info.getUrl();
			if (relatedUrl.equals(url)) {
				Intent intent = new Intent(getApplicationContext(),
						NewsDetailActivity.class);
				intent.putExtra("Info", BaseUtil.getInfoFromRelated(info));
				intent.putExtra("from","related");
				startActivity(intent);
			}
		}
	}

	@android.webkit.JavascriptInterface
	public void OnClickShare(String engine) {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(MSG_STOP_VIDEO);
		}
		mFirstImageUrl = mWebViewClient.getFirstImgUrl();
		SharePopupWindow sharePopupWindow = new SharePopupWindow(this,
				BaseUtil.getNewsFromInfo(mInfo), mNewsDetail, mFirstImageUrl);
		LogUtil.log("onClickShare:" + engine);
		if ("circle".equals(engine)) {
			 BaseUtil.umengEventAnalytic(mContext, "Top_bar_share_pengyouquan");
			sharePopupWindow.share2weixin(true);
		} else if ("weixin".equals(engine)) {
			 BaseUtil.umengEventAnalytic(mContext, "Top_bar_share_weixin");
			sharePopupWindow.share2weixin(false);
		} else if ("weibo".equals(engine)) {
			 BaseUtil.umengEventAnalytic(mContext, "Top_bar_share_sina");
			sharePopupWindow.share2weibo();
		} 
	}

	@android.webkit.JavascriptInterface
	public void OnFlirtWithEditor(String argument) {
		LogUtil.log("OnFlirtWithEditor arg: " + argument);
		RemarkTask task = new RemarkTask(getApplicationContext(), info_url,argument);
		task.exe(null);
	}

	@android.webkit.JavascriptInterface
	public void OnSearchTag(String tagWord) {
		LogUtil.log("OnSearchTag:" + tagWord);
		startActivity(new Intent(getApplicationContext(),
				MobileWebActivity.class).putExtra("keywords", tagWord)
				.putExtra("from", "newsapp_hot")
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Message codes for mHandler. The handler is created during field initialization on the main
	 * thread, so these cases run there even when posted from bridge callbacks.
	 */
	private final int MSG_START_VIDEO = 0;
	private final int MSG_PAUSE_VIDEO = 1;
	private final int MSG_STOP_MUSIC = 2;
	private final int MSG_STOP_VIDEO = 3;
	private final int MSG_SEND_CMT = 4;
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START_VIDEO:
				Bundle data = msg.getData();
				// The player sits over the top of the article; release() takes it off the screen.
				if (null == detailVideoView || detailVideoView.getContext() != DailyDetailActivity.this) {
					detailVideoView = new DetailVideoView(DailyDetailActivity.this);
				}
				// A player without a parent is added at the top of the container over the WebView,
				// as match-parent width and wrap-content height.
				if (null == detailVideoView.getParent()) {
					container.addView(detailVideoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
				}
				if (null != detailVideoView) {
					detailVideoView.play(data.getString("url"), data.getString("title"));
				}
				break;
			case MSG_PAUSE_VIDEO:
				DailyDetailActivity.this.pauseVideo();
				break;
			case MSG_STOP_MUSIC:
				MusicPlayerController.getInstance().stop(getApplicationContext());
				isMusicStart = false;
				break;
			case MSG_STOP_VIDEO:
				// Releases the player, then pauses it.
				DailyDetailActivity.this.stopVideo();
				pauseVideo();
				break;
			case MSG_SEND_CMT:
				// Posted by comment(). It dereferences mNewsDetail, so the detail must have
				// loaded.
				Intent i = new Intent(getApplicationContext(), CommentActivity.class);
				i.putExtra("Info", mInfo);
				i.putExtra("shortUrl", mNewsDetail.getShorturl());
				startActivity(i);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * All three actions post MSG_STOP_MUSIC, so isMusicStart is cleared on the main thread. The
	 * receiver is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver musicReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.qihoo.completion".equals(action)) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_STOP_MUSIC);
				}
			} else if ("com.qihoo.stop".equals(action)) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_STOP_MUSIC);
				}
			} else if ("com.qihoo.exception".equals(action)) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_STOP_MUSIC);
				}
			}
		}
	};

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickText() {
	}

	private NetRequestListener<Result<Object>> listener = new NetRequestListener<Result<Object>>() {

		@Override
		public void onNetRequest(Result<Object> result) {
			if (null != result) {
				Object data = result.getData();
				int errorCode = result.getStatus();
				// On status 0 the result intent carries the toggled flag before isCollected itself
				// flips, so the caller sees the new state. The toast is chosen by matching the
				// response text against the success text or the cancel text. This branch assumes
				// data is non-null.
				if (errorCode == 0) {
					if (mInfo != null) {
						Intent intent = new Intent();
						intent.putExtra("position", position);
						intent.putExtra("Info", mInfo);
						intent.putExtra("isCollected", !isCollected);
						setResult(RESULT_OK, intent);
						if (data.toString().contains("收藏成功")) {
							ToastHelper.getInstance(getApplicationContext()).show("收藏成功");
						} else if (data.toString().contains("取消")) {
							ToastHelper.getInstance(getApplicationContext()).show("已取消收藏");
						}
						isCollected = !isCollected;
						setFavor(isCollected ? R.drawable.a_layout_favorite_normal_press
								: R.drawable.a_layout_favorite_normal);
					}
				} else if (errorCode == -1) {
					Toast.makeText(getApplicationContext(),
							R.string.accedd_network_error, Toast.LENGTH_LONG)
							.show();
				} else {
					String msg = result.getMsg();
					ToastHelper.getInstance(getApplicationContext()).show(TextUtils.isEmpty(msg) ? String.valueOf(errorCode) : msg);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.accedd_network_error, Toast.LENGTH_LONG)
						.show();
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 with RESULT_OK opens the comment screen.
		if (Activity.RESULT_OK == resultCode && 2 == requestCode) {
			Intent intent = new Intent(getApplicationContext(),
					CommentActivity.class);
			intent.putExtra("Info", mInfo);
			intent.putExtra("shortUrl", mNewsDetail.getShorturl());
			startActivity(intent);
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK
				&& data != null) {
			// On request 1 the new comment is prepended in the page and the count goes up.
			// Example: total 0 becomes "1" in mInfo. The Info goes back to the list only when a
			// list position was given.
			Comment comment = (Comment) data
					.getSerializableExtra("data");
			if (comment != null) {
				String s = Application.getGson().toJson(comment);
				String func = "javascript:$ContentRender.prependComment(" + s + ");";
				mWebView.loadUrl(func);
				total++;
				String cmtCnt = total + "";
				mInfo.setCmt_cnt(cmtCnt);
				if (!isExtInfo) {
					Intent result = new Intent();
					result.putExtra("Info", mInfo);
					result.putExtra("position", position);
					setResult(Activity.RESULT_OK, result);
				}
			}
		} else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED
				&& data != null) {
			// When the comment screen is cancelled, its unsent text is kept in content.
			content = data.getStringExtra("content");
		}
	}

	@Override
	public void onBackPressed() {
		// A visible video takes the first back press: it is released and the activity stays.
		// Otherwise, if the current task holds only this activity, MainActivity is started before
		// finishing so back does not leave the app.
		if (detailVideoView != null && detailVideoView.isShown()) {
			DailyDetailActivity.this.releaseVideo();
		} else {

			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			List<RunningTaskInfo> list = am.getRunningTasks(10);
			if (list != null && list.size() > 0) {
				if (list.get(0).numActivities == 1) {
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("fromDetail", true);
					startActivity(intent);
				}
			}

			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_back:
			// Same single-activity check as onBackPressed before finishing.
			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			List<RunningTaskInfo> list = am.getRunningTasks(10);
			if (list != null && list.size() > 0) {
				if (list.get(0).numActivities == 1) {
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("fromDetail", true);
					startActivity(intent);
				}
			}
			BaseUtil.umengEventAnalytic(mContext, "Top_bar_bottom_back");
			finish();
			break;
		case R.id.base_actionbar_moreAction2:
			startActivity(new Intent(this, MobileSearchActivity.class));
			BaseUtil.umengEventAnalytic(this, "Top_bar_search");
			break;
		case R.id.base_actionbar_moreAction1:
			if (null != mHandler) {
				mHandler.sendEmptyMessage(MSG_PAUSE_VIDEO);
			}
			mFirstImageUrl = mWebViewClient.getFirstImgUrl();
			SharePopupWindow sharePopupWindow = new SharePopupWindow(this,
					BaseUtil.getNewsFromInfo(mInfo), mNewsDetail, mFirstImageUrl);
			sharePopupWindow.show(v);
			break;
		case R.id.base_actionbar_moreAction:
			if (null != mHandler) {
				mHandler.sendEmptyMessage(MSG_PAUSE_VIDEO);
			}
			showMorePopWindow(v, isNightMode);
			BaseUtil.umengEventAnalytic(mContext, "Top_bar_menu");
			break;
		// The font items exist only inside the popup, so morePopWindow is non-null whenever these
		// cases run.
		case R.id.global_setting_small_layout:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			onTextSizeChanged(1);
			morePopWindow.dismiss();
			break;
		case R.id.global_setting_medium_layout:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			onTextSizeChanged(2);
			morePopWindow.dismiss();
			break;
		case R.id.global_setting_large_layout:
			onTextSizeChanged(3);
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			morePopWindow.dismiss();
			break;
		case R.id.actionbar_menu_night_mode_tv:
			// The mode is stored in AppPrefs so onResume in this or another screen can pick it up.
			isNightMode = !isNightMode;
			AppPrefs.setNightMode(getApplicationContext(),
					isNightMode);
			switchNightMode(isNightMode);
			morePopWindow.dismiss();
			break;
		case R.id.add_favorite_layout:
			if (null != morePopWindow) {
				morePopWindow.dismiss();
			}
			News news = BaseUtil.getNewsFromInfo(mInfo);
			// Operation 2 is sent when the article is already collected and 1 otherwise; the
			// outcome arrives in listener.
			if (isCollected) {
				new OperateFavorsTask(getApplicationContext(), NewsUtils
						.getFavorKey(news), NewsUtils.getFavorValue(news), 2, news.getN_t(),
						listener).exe(new String[0]);
			} else {
				BaseUtil.umengEventAnalytic(this, "Top_bar_menu_bookmark");
				new OperateFavorsTask(getApplicationContext(), NewsUtils
						.getFavorKey(news), NewsUtils.getFavorValue(news), 1, news.getN_t(),
						listener).exe(new String[0]);
			}
			break;
		case R.id.tv_cmt_count:
			Intent intent = new Intent(getApplicationContext(),
					CommentActivity.class);
			intent.putExtra("Info", mInfo);
			intent.putExtra("shortUrl", mNewsDetail.getShorturl());
			startActivity(intent);
			break;
		case R.id.error_layout:
			// Retrying reloads the template; the detail request reruns from onPageFinished once it
			// finishes loading.
			error_layout.setVisibility(View.GONE);
			loading_layout.setVisibility(View.VISIBLE);
			if (mWebView != null) {
				mWebView.loadUrl(base_url);
			}
			break;
		case R.id.comment_layout:
			BaseUtil.umengEventAnalytic(mContext, "Bottombar_bottom_comment");
			pauseVideo();
			if (null != mHandler) {
				mHandler.sendEmptyMessage(MSG_PAUSE_VIDEO);
			}
			if (cmtAble) {
				mWeiboUser = AppPrefs
						.getWeiboUser(getApplicationContext());
				mQihooUser = AppPrefs
						.getLoginUser(getApplicationContext());
				// With neither a Weibo nor a login user stored, the login flow starts and the
				// comment screen is not opened.
				if (mWeiboUser == null && mQihooUser == null) {
					BaseUtil.goLoginActivityBeforeComment(this);
					Toast.makeText(getApplicationContext(),
							R.string.please_login_before_comment,
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Intent comment = new Intent(getApplicationContext(),
							CommentActivity.class);
					comment.putExtra("Info", mInfo);
					comment.putExtra("shortUrl", mNewsDetail.getShorturl());
					startActivity(comment);
				}
			} else {
				ToastHelper.getInstance(getApplicationContext()).show(R.string.nocmtable);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_database_activity_details);
		mWeiboUser = AppPrefs
				.getWeiboUser(getApplicationContext());
		mQihooUser = AppPrefs.getLoginUser(getApplicationContext());
		mContext = this;
		mTime = System.currentTimeMillis();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.qihoo.completion");
		intentFilter.addAction("com.qihoo.exception");
		intentFilter.addAction("com.qihoo.stop");
		this.registerReceiver(musicReceiver, intentFilter);
		Intent intent = getIntent();
		mInfo = (Info) intent
				.getParcelableExtra("Info");
		position = intent.getIntExtra("position", -1);
		boolean isPush = intent.getBooleanExtra("is_from_push", false);
		if (isPush) {
		}
		// A missing position marks the article as opened from outside the list, so
		// onActivityResult returns no result.
		if (-1 == position) {
			isExtInfo = true;
		}

		scrollTo = intent.getIntExtra(DIRECT_TO, 0);
		if (null != mInfo) {
			BaseUtil.saveLogToSD(mInfo.getTitle());
			info_url = mInfo.getUrl();
			newsMode = mInfo.getM();
			viewType = mInfo.getV_t();
			nbid = mInfo.getNbid();
			nid = mInfo.getNid();
			pager = mInfo.getPaper();
			newtrans = mInfo.getNewtrans();
			String nocmt = mInfo.getNocmt();
			// Comments are disabled only when nocmt is exactly "1".
			if ("1".equals(nocmt)) {
				cmtAble = false;
			}
			String from = intent.getStringExtra("from");
			if ("tongzhi".equals(from)){
				BaseUtil.umengEventAnalytic(this, "News_push_onClick");
			}
			new Recomment_NewsInfo_Task(getApplicationContext(), info_url,
					mInfo.getA(), from, mInfo.getType(), mInfo.getTitle())
					.execute();
		}
		initViews();
		initWebView();
		mWebView.loadUrl(base_url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mHandler) {
			mHandler.sendEmptyMessage(MSG_STOP_VIDEO);
		}
		this.unregisterReceiver(this.musicReceiver);
		if (null != detailVideoView) {
			detailVideoView.release();
			detailVideoView = null;
		}
		if (isMusicStart) {
			isMusicStart = false;
			MusicPlayerController.getInstance().stop(getApplicationContext());
		}
		if (mWebView != null) {
			container.removeAllViews();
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

	/**
	 * Sets the favorite state directly, for example when another screen has already changed it.
	 */
	public void onFavorChange(boolean isCollected) {
		this.isCollected = isCollected;
	}

	@Override
	public void onNetRequest(int id, ResponseBean<NewsDetail> result) {
		loading_layout.setVisibility(View.GONE);
		if (null != result) {
			int errorCode = result.getErrno();
			if (errorCode == 0) {
				mNewsDetail = result.getData();
				if (null == mNewsDetail || null == mWebView) {
					return;
				}
				mNewsDetail.setSource(mInfo.getSrc());
				mNewsDetail.setSlogan(mInfo.getSlogan());
				mNewsDetail.setSubhead(mInfo.getSubhead());
				mNewsDetail.setNewtags(mInfo.getNewtags());
				mNewsDetail.setLanmu(mInfo.getLanmu());
				String shorturl = mNewsDetail.getShorturl();
				mNewsDetail.setShorturl(info_url);
				mNewsDetail.setShorturl(shorturl);
				String wapurl = mNewsDetail.getWapurl();
				ArrayList<NewsContent> contents = mNewsDetail.getContent();
				// Example: wapurl set and content empty means the article opens as a web page; any
				// non-empty content keeps it in this screen.
				if (!TextUtils.isEmpty(wapurl)
						&& (contents == null || contents.isEmpty())) {
					Intent intent = new Intent(getApplicationContext(),
							Web_Activity.class);
					intent.putExtra("url", wapurl);
					startActivity(intent);
					finish();
					return;
				}

				String json = result.getJson();
				String isPhoto = mInfo.getN_t();

				// The second renderArticle argument is false only when the Info's n_t is "31".
				boolean type = (!"31".equals(isPhoto));
				
				// These javascript: loads are issued in sequence: debug off, article, then share
				// buttons.
				mWebView.loadUrl("javascript:window.$debug=false");
				String Func = "javascript:$ContentRender.renderArticle(" + toJsonLiteral(json) + "," + type + ");";
				mWebView.loadUrl(Func);
				String render = "javascript:$ContentRender.renderShareButtons({})";
				mWebView.loadUrl(render);
				
				// 获取图
				if (TextUtils.isEmpty(mFirstImageUrl)) {
					mWebViewClient.setNewsDetail(mNewsDetail);
				}

				// Related content is fetched only after a successful article render, starting at
				// page 1.
				new RelatedNewsTask(getApplicationContext(), nid, info_url,
						viewType, 1, pager, null).exe(relatedOnNetRequestListener, new Void[0]);
				
			} else {
				// A non-zero errno shows a toast with the code and the tap-to-retry error layout.
				ToastHelper.getInstance(getApplicationContext()).show(getString(R.string.get_news_content_failed, errorCode));
				error_layout.setVisibility(View.VISIBLE);
			}
		} else {
			ToastHelper.getInstance(getApplicationContext()).show(R.string.accedd_network_error);
			error_layout.setVisibility(View.VISIBLE);
		}
	}
	
	OnNetRequestListener<com.so.news.model.Result<CommentResponse>> cmtOnNetRequestListener = new OnNetRequestListener<com.so.news.model.Result<CommentResponse>>() {

		@Override
		public void onNetRequest(int id, com.so.news.model.Result<CommentResponse> result) {
			// The short URL is passed through Gson so it arrives in the script as a quoted JS
			// string, followed by the total and the latest comments array.
			if (null != result && null != result.getData()) {
				CommentResponse cmt = result.getData();
				ArrayList<Comment> clatest = cmt.getLatest();
				int total = cmt.getTotal();
				String s = Application.getGson().toJson(clatest);
				String shortUrl = Application.getGson().toJson(mNewsDetail.getShorturl());
				String func = "javascript:$ContentRender.renderNewLatestCmt(" + shortUrl + "," + total + "," + s + ");";
				if (null != mWebView) {
					mWebView.loadUrl(func);
				}
			}
		}
		
	};

	@Override
	public void onPageFinished(WebView view, String url) {
		String pdate = null;
		if (mInfo != null) {
			pdate = mInfo.getPdate();
		}
		new GetNewsDetailTask(getApplicationContext(), info_url, newsMode, nid, newtrans,false, pdate).exe(this);
		FontSize s = Settings.getFontSizeType(DailyDetailActivity.this);
		switch (s) {
		case SMALL:
			onTextSizeChange(TextSize.SMALLER);
			break;
		case MEDIUM:
			onTextSizeChange(TextSize.NORMAL);
			break;
		case LARGE:
			onTextSizeChange(TextSize.LARGER);
			break;
		case X_LARGE:
			onTextSizeChange(TextSize.LARGEST);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// pauseTimers affects every WebView in the process, which is why onResume resumes them.
		// Music stops only while the screen is on; video is paused when the screen is off.
		mWebView.pauseTimers();
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if (isMusicStart && pm.isScreenOn()) {
			MusicPlayerController.getInstance().stop(getApplicationContext());
		}
		if (!pm.isScreenOn()) {
			pauseVideo();
		}
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		List<RunningTaskInfo> list = am.getRunningTasks(1);
		// If the top activity of the running task belongs to another package, video is paused and
		// the player shows its paused placeholder.
		String packageName = list.get(0).topActivity.getPackageName();
		if (!packageName.trim().equals(getPackageName().trim())) {
			pauseVideo();
			if (null != detailVideoView) {
				detailVideoView.showPlacePause();
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Night mode may have changed in another screen, so the stored value is compared and the
		// overlay updated only on change.
		boolean isN = AppPrefs.isNightMode(getApplicationContext());
		if (isN != isNightMode) {
			isNightMode = isN;
			switchNightMode(isNightMode);
		}
		mWebView.resumeTimers();
		super.onResume();
	}

	/**
	 * Maps SMALLER, NORMAL, LARGER and LARGEST to the page's 'small', 'normal', 'big' and
	 * 'extraBig'.
	 */
	public void onTextSizeChange(TextSize sizeType) {
		if (mWebView != null) {
			switch (sizeType) {
			case SMALLER:
				mWebView.loadUrl("javascript:adjustFontSize('small');");
				break;
			case NORMAL:
				mWebView.loadUrl("javascript:adjustFontSize('normal');");
				break;
			case LARGER:
				mWebView.loadUrl("javascript:adjustFontSize('big');");
				break;
			case LARGEST:
				mWebView.loadUrl("javascript:adjustFontSize('extraBig');");
				break;
			default:
				break;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onTextSizeChanged(int size) {
		AppPrefs.setFontSize(getApplicationContext(), size);
		if (mWebView != null) {
			switch (size) {
			case 1:
				mWebView.loadUrl("javascript:adjustFontSize('small');");
				break;
			case 2:
				mWebView.loadUrl("javascript:adjustFontSize('normal');");
				break;
			case 3:
				mWebView.loadUrl("javascript:adjustFontSize('big');");
				break;
			default:
				break;
			}
		}
	}

	@android.webkit.JavascriptInterface
	public void play(String url) {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(MSG_STOP_VIDEO);
		}
		MusicPlayerController.getInstance().start(getApplicationContext(), url);
		isMusicStart = true;
		BaseUtil.umengEventAnalytic(mContext, "Detail_music_play");
	}

	@Override
	@android.webkit.JavascriptInterface
	public void setData(String key, String value) {
		if ("headimg".equals(key)) {
			if (TextUtils.isEmpty(value)) {
				return;
			}
			mFirstImageUrl = value;
			mWebViewClient.setTopImageUrl(mFirstImageUrl);
		}

	}

	/**
	 * Does nothing until the popup has been built. Any drawable other than the normal one sets the
	 * label to the cancel text.
	 */
	protected void setFavor(int res) {
		if (btn_favor != null) {
			if (res == R.drawable.a_layout_favorite_normal) {
				if (shoucang_text != null) {
					shoucang_text.setText(getResources().getString(
							R.string.shoucangwenzhang));
				}
			} else if (shoucang_text != null) {
				shoucang_text.setText("取消收藏");
			}
			btn_favor.setImageResource(res);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String surl) {
		try {
			String url = URLDecoder.decode(surl, "utf8");
			LogUtil.log(url);
			if (TextUtils.isEmpty(url)) {
			} else {
				pauseVideo();
				if (url.startsWith("qkw:")
						|| BaseUtil.shouldInnerJump(DailyDetailActivity.this,
								url)) {
				} else {
					Intent intent = new Intent(getApplicationContext(),
							Web_Activity.class);
					// A link equal to the article's short URL is swapped for the Info URL before
					// opening.
					if (mNewsDetail != null && url.equals(mNewsDetail.getShorturl())) {
						url = mInfo.getUrl();
					}
					intent.putExtra("url", url);
					startActivity(intent);
					// The analytics event is chosen by URL prefix: two hosts in the first branch,
					// one in the second, and all others as an outer link.
					if (url.startsWith("http://baike.so.com/") || 
							url.startsWith("http://baike.haosou.com/")) {
						LogUtil.log("百科跳出打点");
						 BaseUtil.umengEventAnalytic(mContext, "Detail_wiki_bounce");
					} else if (url.startsWith("http://weibo.com/")) {
						LogUtil.log("微博跳出打点");
						BaseUtil.umengEventAnalytic(mContext, "Detail_weibo_bounce");
					} else {
						LogUtil.log("APP外链");
						BaseUtil.umengEventAnalytic(mContext, "Detail_outer_link_bounce");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	@android.webkit.JavascriptInterface
	public void showFullText(String url) {
		if (null == newsRelated || null == url) {
			return;
		}
		Extend extend = newsRelated.getExtend();
		if (null == extend) {
			return;
		}
		ExtendTimeLines timeLine = extend.getTime_line();
		if (null == timeLine) {
			return;
		}
		List<Info> timlines = timeLine.getTime_lines();
		if (null == timlines || 0 >= timlines.size()) {
			return;
		}
		for (Info info : timlines) {
			if (null != info && url.equals(info.getUrl())) {
				 if (null != mHandler) {
					 mHandler.sendEmptyMessage(MSG_STOP_VIDEO);
				 }
				Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
				intent.putExtra("Info", info);
				intent.putExtra("from", "timeline");
				startActivity(intent);
				break;
			}
		}
	}
	
	@android.webkit.JavascriptInterface
	public void stop() {
		isMusicStart = false;
		MusicPlayerController.getInstance().pause(getApplicationContext());
	}
	
	@android.webkit.JavascriptInterface
	public void OnClickVideo(final String url) {
		BaseUtil.umengEventAnalytic(mContext, "Detail_video_play");
		if (!CpuUtils.isSupport()) {
			ToastHelper.getInstance(DailyDetailActivity.this).show(R.string.video_not_supported);
		}
		if (TextUtils.isEmpty(url)) {
			BaseUtil.umengEventAnalytic(mContext, "Detail_video_play_fail");
			return;
		}
		String videoUrl = url;
		try {
			videoUrl = URLDecoder.decode(videoUrl, "utf8");
		} catch (Exception e) {
			BaseUtil.umengEventAnalytic(mContext, "Detail_video_play_fail");
			e.printStackTrace();
		}
		final String decodedUrl = videoUrl;
		final String videoTitle = getVideoTitle(decodedUrl);
		if (CpuUtils.isSupport()) {
			if (BaseUtil.isNetTypeMobile(this)) {
				boolean fetchMaxSize = SharePreferenceUtil
						.getCheckVideo24(DailyDetailActivity.this);
				boolean next = true;
				// With the saved check set, the dialog is skipped within 24 hours of the last
				// confirmation. Example: confirmed 3 hours ago gives 10,800,000 ms, below
				// 86,400,000, so next is false and the video plays at once. Without the check, the
				// dialog shows every time.
				if (fetchMaxSize) {
					long time = (System.currentTimeMillis() - SharePreferenceUtil
							.getDialogVideoTime(DailyDetailActivity.this, 0));
					long one24 = 24 * 60 * 60 * 1000;
					if (time > one24) {
						next = true;
					} else {
						next = false;
					}
				}
				if (next && this != null && this instanceof Activity) {
					TrafficDialog mTrafficDialog = new TrafficDialog(
							DailyDetailActivity.this, fetchMaxSize);
					mTrafficDialog.showDialog();
					mTrafficDialog
							.setOnDialogViewClickListener(new TrafficDialog.OnDialogViewClickListener() {
								@Override
								public void OnCancelClick(boolean isChecked) {

								}

								@Override
								public void OnPositiveClick(boolean isChecked) {
									Log.d("DetailVideoView",
											"OnPositiveClick isChecked:"
													+ isChecked);
									// Confirming saves the time and the checkbox state, which
									// drive the 24-hour skip above, then starts the video.
									SharePreferenceUtil.saveDialogVideoTime(
											DailyDetailActivity.this,
											System.currentTimeMillis());
									SharePreferenceUtil.saveCheckVideo24(
											DailyDetailActivity.this, isChecked);
									DailyDetailActivity.this.startVideo(decodedUrl, videoTitle);
								}
							});
				} else {
					DailyDetailActivity.this.startVideo(decodedUrl, videoTitle);
				}
			} else {
				DailyDetailActivity.this.startVideo(decodedUrl, videoTitle);
			}
		} else {
			BaseUtil.umengEventAnalytic(mContext, "Detail_video_play_fail");
			ToastHelper.getInstance(DailyDetailActivity.this).show(R.string.video_not_supported);
		}
	}

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickCmt() {
	}

	@Override
	@android.webkit.JavascriptInterface
	public void comment() {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(MSG_SEND_CMT);
		}
	}
}
