/*
 * Shows one news article inside a WebView and keeps its comments, favorite state and vote counts
 * in step with the server and the local caches. Article JSON is fetched or read from cache into
 * responseBean. The bundled asset page is then loaded, and onPageFinished injects the article and
 * starts the related-news and comment requests, whose listeners push their JSON into the page. A
 * separate JavaScript bridge object reads and writes this activity's package-visible fields
 * directly. Every change to the shown News is also returned to the caller through setResult.
 * onPause writes the News row and the related and comment JSON back to the database and cache.
 */
package com.so.news.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.db.NewsDao;
import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.imageUtils.Utils;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.Comment;
import com.so.news.model.CommentResponse;
import com.so.news.model.DingCai;
import com.so.news.model.FavorStatus;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.NewsContent;
import com.so.news.model.NewsRelated;
import com.so.news.model.ResponseBean;
import com.so.news.model.Result;
import com.so.news.model.User;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.task.GetCommentTask;
import com.so.news.task.GetNewsDetailTask;
import com.so.news.task.OperateFavorsTask;
import com.so.news.task.Recomment_NewsInfo_Task;
import com.so.news.task.RelatedNewsTask;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.widget.MyWebView;
import com.so.news.widget.SharePopupWindow;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class Joke_Web_Activity extends BaseNoFragmentActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them. Both login
	 * codes end by opening the comment composer with SEND_COMMENT_REQUESTCODE.
	 */
	public static final int SEND_COMMENT_REQUESTCODE = 1;
	public static final int LOGIN_BEFORE_COMMENT = 2;
	public static final int LOGIN_BEFORE_REPLY = 3;
	/**
	 * Sent to NewsRender.comment instead of JSON when the first comment page comes back empty.
	 */
	public static final String COMMENT_NONE = "nocmts";

	View include_botoom;
	MyWebView mWebView;
	ProgressBar progressBar;
	View loading_layout;
	ImageButton reload;
	private ImageButton more;
	private PopupWindow morePopWindow;
	private View send;
	TextView cmt_cnt;
	ImageButton btn_favor;
	News news;
	User mWeiboUser;
	LoginUser mQihooUser;
	/**
	 * Article detail, from the cache or from GetNewsDetailTask. Its errno must be 0 before the
	 * asset page is loaded and rendered.
	 */
	ResponseBean<NewsDetail> responseBean;
	Result<NewsRelated> newsRelateds;
	Result<CommentResponse> comments;
	/**
	 * Original image URLs, collected by changeImageUrl before each content value is replaced with
	 * its resized form. The bridge hands this list to the image viewer.
	 */
	ArrayList<String> urls;
	/**
	 * True when the News carries a usable wurl. That page is then loaded directly and none of the
	 * article rendering happens.
	 */
	boolean isSourceWebPage;
	/**
	 * Reply target and quoted text, set by the bridge's cmt_add and read again when
	 * LOGIN_BEFORE_REPLY returns after login.
	 */
	String replyCid;
	String replyComment = "";
	private ViewGroup viewGroup;
	/**
	 * Local page that defines NewsRender. onPageFinished compares against this exact string to
	 * know the renderer is ready.
	 */
	String url = "file:///android_asset/index.html";

	private SharePopupWindow shareWindow;
	private View night_mode;

	/**
	 * Runs just before the article JSON is serialized for the page. After this call, isImageUrl
	 * and the bridge's onClick see the rewritten URLs, while urls keeps the originals in content
	 * order.
	 */
	final void changeImageUrl(ResponseBean<NewsDetail> bean) {
		String match;
		if (bean == null)
			return;
		if (bean.getErrno() == 0) {
			NewsDetail newsDetail = bean.getData();
			if (newsDetail == null) {
				return;
			}

			ArrayList<NewsContent> content = newsDetail.getContent();
			if (content == null || content.size() == 0) {
				return;
			}
			urls = new ArrayList<String>();
			for (NewsContent c : content) {
				String type = c.getType();
				if ("img".equals(type)) {
					String url = c.getValue();
					urls.add(url);
					match = getMatchUrl(url);
					c.setValue(match);
				}
			}
		}
	}

	/**
	 * Builds a display-sized image URL. The "?size=WxH" suffix gives the source width and aspect
	 * ratio. The target width is screen pixels divided by density, minus 32, halved off Wi-Fi, and
	 * capped at the source width. Example: the suffix 600x400 on a 1080px screen at density 3 over
	 * Wi-Fi gives 1080/3-32=328, then min(328,600)=328 and ratio 1.5, so height 218. The path
	 * after the first ".com/" gains "dmfd/328_218_70/", and "328x218" is appended after "?size=".
	 */
	private String getMatchUrl(String url) {
		int width = AppPrefs.getScreenWidth(this.getApplicationContext());
		float ratio = 1.35F;
		float maxWidth = width;
		String src_url = url;
		try {
			if (src_url != null) {
				int length = src_url.length();
				// Without a parsable size suffix the ratio stays 1.35 and the cap is the unclamped
				// screen width. A malformed number is caught, and whatever was parsed before it is
				// kept.
				if (src_url.contains("?size=")) {
					int idx = src_url.lastIndexOf("=") + 1;
					if (idx < length) {
						String ratioSrc = src_url.substring(idx);
						src_url = src_url.substring(0, idx);
						if (ratioSrc.contains("x")) {
							String[] whs = ratioSrc.split("x");
							if (whs != null && whs.length >= 2) {
								maxWidth = Float.valueOf(whs[0]);
								ratio = maxWidth / Float.valueOf(whs[1]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = src_url;

		// The clamp to 240..1080 happens after maxWidth was taken from the unclamped width, so it
		// only affects maxw.
		if (width > 1080) {
			width = 1080;
		}
		if (width < 240) {
			width = 240;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int maxw = (int) ((width / dm.density) - 32.0F);

		boolean isWifi = NewsUtils.isWifi(getApplicationContext());
		if (!isWifi) {
			maxw = maxw / 2;
		}

		maxw = (int) Math.min(maxw, maxWidth);

		int maxh = (int) (maxw / ratio);
		if (maxw > 0 && url != null) {
			// replaceFirst takes a regular expression. The URL is changed only when maxw is
			// positive.
			url = url.replaceFirst(".com/", ".com/dmfd/" + maxw + "_" + maxh + "_70/");
			url += maxw + "x" + maxh;
		}
		return url;
	}

	/**
	 * Returns the article's wap URL when the detail has a non-empty one, otherwise the News URL.
	 * Returns null when news is null.
	 */
	final String getWapUrl() {
		String url = null;
		if (news != null) {
			url = news.getU();

			if (responseBean != null) {
				NewsDetail detail = responseBean.getData();
				if (detail != null) {
					String wapurl = detail.getWapurl();
					if (!TextUtils.isEmpty(wapurl)) {
						url = wapurl;
					}
				}
			}
		}
		return url;
	}

	private void initFavorStatusFromLocal() {
		// 初始化收藏按钮状态 2*请求服务时返回
		if (news != null && !TextUtils.isEmpty(news.getU())) {
			// Local check so the icon is right before the server's answer. The related-news
			// response can later set the icon either way.
			String localFavorUrls = NewsUtils.getFavorUrls(getApplicationContext());
			boolean isFavored = NewsUtils.containsUrl(localFavorUrls, news.getU());
			if (isFavored) {
				btn_favor.setImageResource(R.drawable.icon_favor_selected);
				this.isFavored = true;
			}
		}
	}

	private NetRequestListener<ResponseBean<NewsDetail>> onNetRequestListener = new NetRequestListener<ResponseBean<NewsDetail>>() {
		public void onNetRequest(ResponseBean<NewsDetail> domain) {
			// Stored before the delay so the UI is updated from the latest response. The delayed
			// runnable then either loads the asset page, which leads to onPageFinished rendering,
			// or shows the reload button.
			responseBean = domain;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					loading_layout.setVisibility(View.GONE);
					if (responseBean != null) {
						if (responseBean.getErrno() == 0) {
							if (mWebView != null && !TextUtils.isEmpty(url)) {
								mWebView.loadUrl(url);
							}
						} else {
							reload.setVisibility(View.VISIBLE);
						}
					} else {
						reload.setVisibility(View.VISIBLE);
					}
				}
			}, 500);
		}

	};

	/**
	 * Must run before initWebView and every later use of the buttons, which are only looked up
	 * here.
	 */
	private void initView() {
		include_botoom = findViewById(R.id.include_botoom);
		findViewById(R.id.back).setOnClickListener(this);
		loading_layout = findViewById(R.id.loading_layout);
		loading_layout.setClickable(true);
		reload = (ImageButton) findViewById(R.id.reload);
		reload.setOnClickListener(this);

		more = (ImageButton) findViewById(R.id.more);
		more.setOnClickListener(this);

		findViewById(R.id.share).setOnClickListener(this);
		send = findViewById(R.id.send);
		send.setOnClickListener(this);

		cmt_cnt = (TextView) findViewById(R.id.cmt_cnt);
		cmt_cnt.setOnClickListener(this);

		btn_favor = (ImageButton) findViewById(R.id.favor);
		btn_favor.setOnClickListener(this);

		night_mode = findViewById(R.id.mask);
	}

	/**
	 * 初始化webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(9)
	private void initWebView() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);
		viewGroup = (ViewGroup) findViewById(R.id.parent);
		// The WebView is created in code and added to the "parent" container. onDestroy removes it
		// from that same container.
		mWebView = new MyWebView(this);

		// Exposes the bridge to page scripts. Its methods read and write this activity's fields.
		mWebView.addJavascriptInterface(new MyJavascriptInterface(this), "news360");
		if (!Utils.hasHoneycomb()) {
			mWebView.setVerticalScrollBarEnabled(false);
		}
		if (Utils.hasGingerbread()) {
			mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewGroup.addView(mWebView, layoutParams);
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					// Hides the bar 500 ms after progress reaches 100.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					}, 500);

				}
			}

		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				// Rendering only happens for the bundled page. For source web pages, and for any
				// other URL, the code skips straight to the news-arrival task at the end.
				if (responseBean != null && Joke_Web_Activity.this.url.equals(url)) {
					if (news != null) {
						NewsDetail detail = responseBean.getData();
						if (detail != null) {
							// Runs before serialization so the injected JSON carries the list
							// title.
							detail.setTitle(news.getT());// 用news界面的标题不用详情页
						}
					}
					changeImageUrl(responseBean);
					Gson gson = new Gson();
					String json = gson.toJson(responseBean);

					if (!TextUtils.isEmpty(json)) {
						int width = AppPrefs.getScreenWidth(getApplicationContext());
						String wapurl = getWapUrl();

						boolean isWifi = NewsUtils.isWifi(getApplicationContext());
						boolean isLoadImg = AppPrefs.isLoadImage(getApplicationContext());
						// Images are wrapped, so not loaded inline, whenever the device is off
						// Wi-Fi. On Wi-Fi they are wrapped only when the image-loading preference
						// is off.
						boolean wrapImages = true;
						if (isWifi) {
							wrapImages = !isLoadImg;
						}
						// The wap URL goes through Gson as a string so it arrives as a quoted JS
						// literal. A null URL becomes the text "null" through String.valueOf.
						mWebView.loadUrl("javascript:NewsRender.article(" + json + ", 'wrap'," + wrapImages + "," + width + ", " + gson.toJson(String.valueOf(wapurl)) + ")");

						// 请求相关新闻
						new RelatedNewsTask(getApplicationContext(), news.getNid(), news
								.getU(), news.getN_t(), 0, onNetNewsRelatedRequestListener)
								.exe();
						// 读取缓存 相关新闻
						json = NewsUtils.getCachedRelated(getApplicationContext(), news.getU());
						// Cached related data is rendered at once and kept in newsRelateds. The
						// fresh response replaces both when it arrives.
						if (!TextUtils.isEmpty(json)) {
							Type type = new TypeToken<Result<NewsRelated>>() {
							}.getType();
							try {
								mWebView.loadUrl("javascript:NewsRender.relate(" + json + ")");
								newsRelateds = gson.fromJson(json, type);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// A nocmt value of "1" skips the comment request. "2" also hides the
						// bottom bar in onCreate.
						if (!"1".equals(news.getNocmt())) {
							// 请求评论列表
							new GetCommentTask(getApplicationContext(), news.getNid(), news
									.getU(), "0", "10", news.getN_t(), onNetCommentRequestListener).exe();
						}
					}
				}
				// 新闻到达
				new Recomment_NewsInfo_Task(getApplicationContext(), news.getU(), news
						.getA(), from, news.getC(), news.getT()).execute();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				reload.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				if (!Utils.hasHoneycomb()) {
					return super.shouldInterceptRequest(view, url);
				} else {
					if (isImageUrl(url)) {
						if (ImageToSdcard.isExist(url)) {
							InputStream inputStream = ImageToSdcard.getBitmapStream(url);
							if (inputStream != null) {
								return new WebResourceResponse("image/*", "", inputStream);
							}
						} else {
							String u = url;
							if (Utils.hasHoneycomb()) {
								// The network request asks for a .webp variant. The file is stored
								// under the URL the page asked for, so the next isExist lookup
								// hits the cache.
								u = u.replace(".jpg", ".webp");
							}
							byte[] bytes = HttpHelper.download(u);
							if (bytes != null) {
								ImageToSdcard.saveFile(url, bytes);
								InputStream inputStream = new ByteArrayInputStream(bytes);
								return new WebResourceResponse("image/*", "", inputStream);
							}
						}
					}
					return super.shouldInterceptRequest(view, url);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					url = URLDecoder.decode(url, "utf8");
					LogUtil.log(url);
					if (!TextUtils.isEmpty(url)) {
						// A "qkw:" link carries a search keyword after its 4-character prefix.
						// That keyword opens the mobile search page.
						if (url.startsWith("qkw:")) {
							url = url.substring(4);
							startActivity(new Intent(getApplicationContext(), MobileWebActivity.class).putExtra("keywords", url)
									.putExtra("from", "newsapp_keyword")
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						} else {
							Intent intent = new Intent(getApplicationContext(), Web_Activity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

		});

		final WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);// 设置可以使用localStorage
	}

	/**
	 * Matches the requested URL against the image values of the current detail. These are the
	 * rewritten URLs once changeImageUrl has run, which are the ones the page requests.
	 */
	final boolean isImageUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		if (responseBean != null && responseBean.getErrno() == 0) {
			NewsDetail newsDetail = responseBean.getData();
			if (newsDetail == null) {
				return false;
			}
			ArrayList<NewsContent> content = newsDetail.getContent();
			if (content == null || content.size() == 0) {
				return false;
			}
			for (NewsContent c : content) {
				String type = c.getType();
				if ("img".equals(type) && url.equals(c.getValue())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Applies the related-news response. A collected stat of 1 marks the news as favored and any
	 * other stat clears it. Vote counts and the user's vote type are copied into news, the updated
	 * news becomes the activity result, and the related block is re-rendered.
	 */
	NetRequestListener<Result<NewsRelated>> onNetNewsRelatedRequestListener = new NetRequestListener<Result<NewsRelated>>() {

		@Override
		public void onNetRequest(Result<NewsRelated> domain) {
			if (domain != null) {
				NewsRelated data = domain.getData();
				if (data != null) {
					ArrayList<FavorStatus> isCollected = data.getIsCollected();
					if (isCollected != null && isCollected.size() > 0) {
						switch (isCollected.get(0).getStat()) {
						case 1:
							isFavored = true;
							btn_favor.setImageResource(R.drawable.icon_favor_selected);
							break;

						default:
							isFavored = false;
							btn_favor.setImageResource(R.drawable.icon_favor_default);
							break;
						}
					}
					// Runs even when the response has no favor list, so the current isFavored is
					// written back into news.
					String isCollectedValue = isFavored ? "1" : "0";
					news.setIsCollected(isCollectedValue);

					// 赞
					DingCai supp = data.getSupp();
					if (supp != null) {
						String bury = supp.getBury();
						String digg = supp.getDigg();
						int dingType = supp.getDingType();
						if (news != null) {
							news.setBury(bury);
							news.setDigg(digg);
							news.setDingType(dingType);
						}
					}
					Intent intent = new Intent();
					intent.putExtra("news", news);
					setResult(RESULT_OK, intent);
					newsRelateds = domain;
					Gson gson = new Gson();
					String json = gson.toJson(newsRelateds);
					if (!TextUtils.isEmpty(json) && mWebView != null) {
						mWebView.loadUrl("javascript:NewsRender.relate(" + json + ")");
					}
				}
			}
		}

	};

	/**
	 * Handles the first comment page, which is also used when the bridge asks with an empty
	 * cursor. Status 0 renders the list or the empty marker and stores it in comments. Status 110
	 * hides the bottom bar. Any other result, including null, falls back to the cached comment
	 * JSON.
	 */
	NetRequestListener<Result<CommentResponse>> onNetCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {

		@Override
		public void onNetRequest(Result<CommentResponse> domain) {
			if (domain != null && domain.getStatus() == 0) {
				CommentResponse data = domain.getData();
				if (data != null) {
					ArrayList<Comment> time = data.getTime();
					String total = data.getTotal();
					if (!TextUtils.isEmpty(total)) {
						news.setCmt_cnt(total);
						Intent intent = new Intent();
						intent.putExtra("news", news);
						setResult(RESULT_OK, intent);
					}
					// Called even when total is empty, which shows "0".
					setComentCount(cmt_cnt, total);
					if (time != null && time.size() != 0) {
						comments = domain;
						Gson gson = new Gson();
						String json = gson.toJson(domain);
						if (mWebView != null && !TextUtils.isEmpty(json))
							mWebView.loadUrl("javascript:NewsRender.comment(" + json + ")");
					} else {
						if (mWebView != null)
							mWebView.loadUrl("javascript:NewsRender.comment('" + COMMENT_NONE + "')");
					}
				}
			} else if (domain != null && domain.getStatus() == 110) {
				if (include_botoom != null) {
					include_botoom.setVisibility(View.GONE);
				}
			} else {
				String json = NewsUtils.getCachedComments(getApplicationContext(), news.getU());
				if (!TextUtils.isEmpty(json)) {
					Type type = new TypeToken<Result<CommentResponse>>() {
					}.getType();
					if (mWebView != null)
						mWebView.loadUrl("javascript:NewsRender.comment(" + json + ")");
					try {
						Gson gson = new Gson();
						comments = gson.fromJson(json, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	};

	/**
	 * Handles later comment pages. The JSON is forwarded to cmt_load whatever its status. Only on
	 * status 0 are the count and the kept list updated.
	 */
	NetRequestListener<Result<CommentResponse>> onNetMoreCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {

		@Override
		public void onNetRequest(Result<CommentResponse> domain) {
			if (domain != null) {
				Gson gson = new Gson();
				String json = gson.toJson(domain);
				if (mWebView != null && !TextUtils.isEmpty(json))
					mWebView.loadUrl("javascript:NewsRender.cmt_load(" + json + ")");
				if (domain.getStatus() == 0) {
					CommentResponse data = domain.getData();
					if (data != null) {
						String total = data.getTotal();// 大于0合理 等于0不合理（依赖本地没有本地不合理）
						if (!TextUtils.isEmpty(total)) {
							// A server total of "0" replaces the local count only when no local
							// count exists. Any other non-empty total always replaces it.
							if (!"0".equals(total) || TextUtils.isEmpty(news.getCmt_cnt())) {
								news.setCmt_cnt(total);
							}
						}
						String cmtCnt = news.getCmt_cnt();
						setComentCount(cmt_cnt, cmtCnt);
						ArrayList<Comment> time = data.getTime();
						if (time != null && time.size() != 0) {// 只用累加不用替换
							if (comments != null && comments.getData() != null && comments.getData().getTime() != null) {
								// New items are appended to the kept list so the bridge's
								// getCommentForId can find them. Nothing is appended if no first
								// page was kept.
								comments.getData().getTime().addAll(time);
							}
						}

					}
				}
			}
		}

	};

	/**
	 * Finishes a favor toggle. onClick has already flipped the icon in advance. On success
	 * isFavored is flipped to match. On failure the icon is put back to the unchanged isFavored,
	 * and status 103 triggers session handling. The button disabled in onClick is enabled again in
	 * both cases.
	 */
	private NetRequestListener<Result<Object>> onNetOpFavorRequestListener = new NetRequestListener<Result<Object>>() {

		@Override
		public void onNetRequest(Result<Object> domain) {
			if (domain != null && domain.getStatus() == 0) {
				if (isFavored) {
					btn_favor.setImageResource(R.drawable.icon_favor_default);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.toast_favor_success_normal, true);
				} else {
					btn_favor.setImageResource(R.drawable.icon_favor_selected);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.toast_favor_success, true);
				}
				isFavored = !isFavored;
			} else {
				if (isFavored) {
					btn_favor.setImageResource(R.drawable.icon_favor_selected);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.toast_favor_fail_normal);
				} else {
					btn_favor.setImageResource(R.drawable.icon_favor_default);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.toast_favor_fail);
				}
				if (domain != null && domain.getStatus() == 103) {
					NewsUtils.onSessionInvalid(Joke_Web_Activity.this);
				}

			}
			String isCollected = isFavored ? "1" : "0";
			news.setIsCollected(isCollected);
			Intent intent = new Intent();
			intent.putExtra("news", news);
			setResult(RESULT_OK, intent);
			btn_favor.setClickable(true);
		}

	};
	/**
	 * Set from the local favor list, the related-news response and successful toggles. Read by
	 * onClick to choose add (1) or remove (2).
	 */
	boolean isFavored = false;// 收藏标志 2*请求服务时返回 1*用户点击时
	private boolean isNightMode = false;

	final void setComentCount(TextView cmt_cnt, String cmtCnt) {
		if (cmt_cnt != null) {
			// An empty or zero count shows "0" and leaves visibility as it is. Only a non-zero
			// count forces the view visible.
			if (TextUtils.isEmpty(cmtCnt) || "0".equals(cmtCnt)) {
				cmt_cnt.setText("0");
			} else {
				cmt_cnt.setText(cmtCnt);
				cmt_cnt.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Works as a toggle: a showing window is dismissed, otherwise a new one is inflated each time.
	 * Its buttons route back to onClick, which dismisses it after a choice.
	 */
	private void showMorePopWindow(View anchor, boolean isNight) {
		BaseUtil.umengEventAnalytic(this, "Top_bar_menu");
		if (morePopWindow != null && morePopWindow.isShowing()) {
			morePopWindow.dismiss();
		} else {
			View moreView = LayoutInflater.from(this).inflate(R.layout.popup_layout_webmore, null);

			TextView night_text = (TextView) moreView.findViewById(R.id.night_text);
			night_text.setOnClickListener(this);
			View nightModeMark = moreView.findViewById(R.id.mask);
			if (isNight) {
				night_text.setText(R.string.menu_normal_mode);
				nightModeMark.setVisibility(View.VISIBLE);
			} else {
				night_text.setText(R.string.menu_night_mode);
				nightModeMark.setVisibility(View.GONE);
			}

			View textSmaller = moreView.findViewById(R.id.textSmaller);
			View small = moreView.findViewById(R.id.small);
			small.setOnClickListener(this);
			View textNormal = moreView.findViewById(R.id.textNormal);
			View normal = moreView.findViewById(R.id.normal);
			normal.setOnClickListener(this);
			View textLager = moreView.findViewById(R.id.textLager);
			View lager = moreView.findViewById(R.id.lager);
			lager.setOnClickListener(this);
			int textSize = AppPrefs.getTextSize(this.getApplicationContext());
			// Stored sizes 1, 2 and 3 map to small, normal and large. Any other value selects
			// normal.
			switch (textSize) {
			case 1:
				textSmaller.setSelected(true);
				break;
			case 2:
				textNormal.setSelected(true);
				break;
			case 3:
				textLager.setSelected(true);
				break;
			default:
				textNormal.setSelected(true);
				break;
			}

			morePopWindow = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			morePopWindow.setAnimationStyle(R.style.AnimationTopRightFade);
			morePopWindow.setBackgroundDrawable(new BitmapDrawable());// 有这句才能点击空白解散
			morePopWindow.setOutsideTouchable(true);
			morePopWindow.setFocusable(true);
			morePopWindow.showAsDropDown(anchor, 0, 0);
		}
	}

	/**
	 * Night mode is a mask view over the content. The favor icon is set again from isFavored.
	 */
	private void switchNightMode(boolean isNight) {
		if (isNight) {
			night_mode.setVisibility(View.VISIBLE);
		} else {
			night_mode.setVisibility(View.INVISIBLE);
		}
		if (isFavored) {
			btn_favor.setImageResource(R.drawable.icon_favor_selected);
		} else {
			btn_favor.setImageResource(R.drawable.icon_favor_default);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nanweb);

		Intent intent = getIntent();
		// The launching screen must pass a News. Without one the activity finishes at once.
		news = (News) intent.getSerializableExtra("news");
		boolean isSendCmt = intent.getBooleanExtra("isSendCmt", false);
		String from = intent.getStringExtra("from");
		if (!TextUtils.isEmpty(from)) {
			this.from = from;
		}
		if (news == null) {
			finish();
		} else {
			news.setReadType(1);
			String channelID = news.getChannelID();
			// When the list item has a channel, the stored database row for the same URL and
			// channel replaces the passed object.
			if (channelID != null) {

				String[] columns = new String[] { "u", "channelID" };
				String[] datas = new String[] { news.getU(), channelID };
				NewsDao<News> dao = new NewsDao<News>(this);
				List<News> newsList = dao.query(News.class, columns, datas, 0, 1, "_id");
				if (newsList != null && newsList.size() > 0) {
					news = newsList.get(0);
				}
			}
			initView();
			initWebView();

			initFavorStatusFromLocal();

			onTextSizeChanged(AppPrefs.getTextSize(getApplicationContext()));

			String cmtCnt = news.getCmt_cnt();
			setComentCount(cmt_cnt, cmtCnt);

			if ("2".equals(news.getNocmt())) {
				include_botoom.setVisibility(View.GONE);
			}
			String wurl = news.getWurl();
			// The text "null" counts as no source page.
			isSourceWebPage = !TextUtils.isEmpty(wurl) && !"null".equals(wurl);
			if (isSourceWebPage) {
				mWebView.loadUrl(wurl);// 包括kandian和自定义URL
			} else {
				responseBean = NewsUtils.getCachedDetail(getApplicationContext(), news.getU());
				// A cached detail with errno 0 loads the renderer page at once. Otherwise the
				// loading overlay stays until GetNewsDetailTask answers.
				if (responseBean != null && responseBean.getErrno() == 0) {
					mWebView.loadUrl(url);
					loading_layout.setVisibility(View.GONE);
				} else {
					loading_layout.setVisibility(View.VISIBLE);
					new GetNewsDetailTask(getApplicationContext(), news, onNetRequestListener).exe();
				}
			}
			mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
			mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
			// Opened straight into comment mode. Users who are not logged in go through login
			// first, and the LOGIN_BEFORE_COMMENT result continues to the composer.
			if (isSendCmt) {

				if (mWeiboUser == null && mQihooUser == null) {
					startActivityForResult(new Intent(getApplicationContext(), LoginListActivity.class), LOGIN_BEFORE_COMMENT);
					Toast.makeText(getApplicationContext(), R.string.login_before_comment, Toast.LENGTH_SHORT).show();
				} else {
					// Share link order: detail short URL, then detail wap URL, then the News URL.
					// onActivityResult, onClick and the bridge repeat the same order.
					String jumpUrl = null;
					if (responseBean != null && responseBean.getData() != null) {
						NewsDetail newsDetail = responseBean.getData();
						jumpUrl = newsDetail.getShorturl();
						if (TextUtils.isEmpty(jumpUrl)) {
							jumpUrl = newsDetail.getWapurl();
						}
					}
					if (TextUtils.isEmpty(jumpUrl) && news != null) {
						jumpUrl = news.getU();
					}
					startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class).putExtra("news", news).putExtra(
							"shortUrl", jumpUrl), SEND_COMMENT_REQUESTCODE);
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SEND_COMMENT_REQUESTCODE:
				if (data != null) {
					Comment rspComment = (Comment) data.getSerializableExtra("data");
					if (rspComment != null) {
						// The new comment is prepended to the kept list so getCommentForId finds
						// it. Only this one comment is sent to the page, with the extra argument
						// 1.
						rspComment.setDiggok(0);// 发出的评论顶不了
						if (comments != null && comments.getData() != null && comments.getData().getTime() != null) {
							comments.getData().getTime().add(0, rspComment);
						} else {
							comments = new Result<CommentResponse>();
							comments.setStatus(0);
							CommentResponse data2 = new CommentResponse();
							ArrayList<Comment> times = new ArrayList<Comment>();
							times.add(rspComment);
							data2.setTime(times);
							comments.setData(data2);
						}
						// 显示
						Result<CommentResponse> domain = new Result<CommentResponse>();
						domain.setStatus(0);
						CommentResponse data2 = new CommentResponse();
						ArrayList<Comment> times = new ArrayList<Comment>();
						times.add(rspComment);
						data2.setTime(times);
						domain.setData(data2);
						Gson gson = new Gson();
						String json = gson.toJson(domain);
						if (!TextUtils.isEmpty(json) && mWebView != null) {
							mWebView.loadUrl("javascript:NewsRender.cmt_load(" + json + ",1)");
						}
						// 更新评论总数
						try {
							String oldCnt = news.getCmt_cnt();
							// Example: a count of "12" becomes "13", and an empty count becomes
							// "1". A non-numeric count throws and is caught, so no count update is
							// made.
							String comment_sum = String.valueOf((TextUtils.isEmpty(oldCnt) ? 0 : Integer.valueOf(oldCnt)) + 1);
							news.setCmt_cnt(comment_sum);
							setComentCount(cmt_cnt, comment_sum);

							Intent intent = new Intent();
							intent.putExtra("news", news);
							setResult(RESULT_OK, intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Scrolls to the comments after 500 ms.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mWebView != null)
									mWebView.loadUrl("javascript:NewsRender.cmt_scroll()");
							}
						}, 500);
					}
				}
				break;
			case LOGIN_BEFORE_COMMENT:

				String jumpUrl = null;
				if (responseBean != null && responseBean.getData() != null) {
					NewsDetail newsDetail = responseBean.getData();
					jumpUrl = newsDetail.getShorturl();
					if (TextUtils.isEmpty(jumpUrl)) {
						jumpUrl = newsDetail.getWapurl();
					}
				}
				if (TextUtils.isEmpty(jumpUrl) && news != null) {
					jumpUrl = news.getU();
				}
				// User fields are read again from preferences so a later send tap does not ask for
				// login again.
				mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
				mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class)
						.putExtra("news", news).putExtra("shortUrl", jumpUrl), SEND_COMMENT_REQUESTCODE);
				break;
			case LOGIN_BEFORE_REPLY:

				String jumpUrl2 = null;
				if (responseBean != null && responseBean.getData() != null) {
					NewsDetail newsDetail = responseBean.getData();
					jumpUrl2 = newsDetail.getShorturl();
					if (TextUtils.isEmpty(jumpUrl2)) {
						jumpUrl2 = newsDetail.getWapurl();
					}
				}
				if (TextUtils.isEmpty(jumpUrl2) && news != null) {
					jumpUrl2 = news.getU();
				}
				mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
				mQihooUser = AppPrefs.getQihooUser(getApplicationContext());

				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class)
						.putExtra("news", news).putExtra("shortUrl", jumpUrl2).putExtra("replyCid", replyCid)
						.putExtra("text", replyComment), SEND_COMMENT_REQUESTCODE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Looks at the top task. When it holds at most one running activity, the main screen is
		// started first so going back does not leave the app.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
		if (list != null && list.size() > 0) {
			ActivityManager.RunningTaskInfo mTestTaskInfo = list.get(0);
			if (mTestTaskInfo.numRunning <= 1) {
				// 不用作栈处理
				startActivity(new Intent(this, MainActivity.class));
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		String jumpUrl = null;
		switch (v.getId()) {
		case R.id.reload:
			reload.setVisibility(View.GONE);
			if (isSourceWebPage) {
				// 第三方网页
				if (mWebView != null) {
					mWebView.reload();
				}
			} else {
				// 康典新闻
				loading_layout.setVisibility(View.VISIBLE);
				new GetNewsDetailTask(getApplicationContext(), news, onNetRequestListener).exe();
			}
			break;
		case R.id.back:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			onBackPressed();
			break;
		case R.id.search:
			BaseUtil.umengEventAnalytic(this, "Top_bar_search");
			startActivity(new Intent(this, MobileSearchActivity.class));
			break;
		case R.id.send:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Bottombar_bottom_comment");
			if (mWeiboUser == null && mQihooUser == null) {
				startActivityForResult(new Intent(getApplicationContext(), LoginListActivity.class), LOGIN_BEFORE_COMMENT);
				Toast.makeText(getApplicationContext(), R.string.login_before_comment, Toast.LENGTH_SHORT).show();
			} else {
				if (responseBean != null && responseBean.getData() != null) {
					NewsDetail newsDetail = responseBean.getData();
					jumpUrl = newsDetail.getShorturl();
					if (TextUtils.isEmpty(jumpUrl)) {
						jumpUrl = newsDetail.getWapurl();
					}
				}
				if (TextUtils.isEmpty(jumpUrl) && news != null) {
					jumpUrl = news.getU();
				}
				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class)
						.putExtra("news", news).putExtra("shortUrl", jumpUrl), SEND_COMMENT_REQUESTCODE);
			}
			break;
		case R.id.cmt_cnt:
			if (mWebView != null)
				mWebView.loadUrl("javascript:NewsRender.cmt_scroll()");
			break;
		// The icon flips before the request (2 removes, 1 adds). The button stays unclickable
		// until onNetOpFavorRequestListener answers.
		case R.id.favor:
			if (isFavored) {
				btn_favor.setImageResource(R.drawable.icon_favor_default);
				new OperateFavorsTask(getApplicationContext(), NewsUtils.getFavorId(news), NewsUtils
						.getFavorInfo(news), 2, news.getN_t(), onNetOpFavorRequestListener).exe();
			} else {
				// "Top_bar_menu_bookmark", "收藏"
				BaseUtil.umengEventAnalytic(this, "Top_bar_menu_bookmark");
				btn_favor.setImageResource(R.drawable.icon_favor_selected);
				new OperateFavorsTask(getApplicationContext(), NewsUtils.getFavorId(news), NewsUtils
						.getFavorInfo(news), 1, news.getN_t(), onNetOpFavorRequestListener).exe();
			}
			btn_favor.setClickable(false);
			break;
		case R.id.more:
			showMorePopWindow(v, isNightMode);
			break;
		case R.id.night_text:
			// The new mode is saved to preferences, which onResume reads back.
			isNightMode = !isNightMode;
			AppPrefs.setNightMode(getApplicationContext(), isNightMode);
			switchNightMode(isNightMode);
			morePopWindow.dismiss();
			break;
		case R.id.share:
			NewsDetail detail = null;
			if (responseBean != null) {
				detail = responseBean.getData();
			}
			// Copies the related summary into news before the share window is built. The window is
			// created only once, so later taps reuse the first detail.
			if (newsRelateds != null && newsRelateds.getData() != null && news != null) {
				news.setS(newsRelateds.getData().getSummary());
			}
			if (shareWindow == null) {
				shareWindow = new SharePopupWindow(this, news, detail);

			}
			shareWindow.show(more);
			break;
		case R.id.small:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			AppPrefs.setTextSize(this.getApplicationContext(), 1);
			onTextSizeChanged(1);
			morePopWindow.dismiss();
			break;
		case R.id.normal:
			AppPrefs.setTextSize(this.getApplicationContext(), 2);
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			onTextSizeChanged(2);
			morePopWindow.dismiss();
			break;
		case R.id.lager:
			AppPrefs.setTextSize(this.getApplicationContext(), 3);
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			onTextSizeChanged(3);
			morePopWindow.dismiss();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Clients are detached and the view removed from its parent before destroy. The field is
		// then nulled, which is what the listeners' null checks guard against.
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
	public void onPause() {
		super.onPause();
		mWebView.pauseTimers();
		// Comments are serialized here on the UI thread before the background thread starts. The
		// related JSON and the News row are read on that thread.
		final String commentsJson = comments != null ? new Gson().toJson(comments) : null;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 更新数据库中的部分数据
				String channelID = news.getChannelID();
				if (channelID != null) {
					String[] columns = new String[] { "u", "channelID" };
					String[] datas = new String[] { news.getU(), channelID };
					NewsDao<News> dao = new NewsDao<News>(getApplicationContext());
					dao.update(news, columns, datas);
				}
				if (newsRelateds != null) {
					Gson g = new Gson();
					String json = g.toJson(newsRelateds);
					NewsUtils.saveRelated(getApplicationContext(), news.getU(), json);
				}
				if (commentsJson != null) {
					NewsUtils.saveComments(getApplicationContext(), news.getU(), commentsJson);
				}
			}
		}).start();
	}

	String from = "toutiao";

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up a night-mode change made on another screen while this one was paused.
		boolean nightMode = AppPrefs.isNightMode(this.getApplicationContext());
		if (nightMode != isNightMode) {
			isNightMode = nightMode;
			switchNightMode(isNightMode);
		}
		mWebView.resumeTimers();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onTextSizeChanged(int size) {
		WebSettings set = mWebView.getSettings();
		if (Utils.hasICE_CREAM_SANDWICH()) {
			switch (size) {
			case 1:// android 4.0可用
				set.setTextZoom(90);
				break;
			case 2:
				set.setTextZoom(100);
				break;
			case 3:
				set.setTextZoom(110);
				break;
			default:
				break;
			}
		} else {
			switch (size) {
			case 1:// android 2.2 - 4.0
				set.setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 2:
				set.setTextSize(WebSettings.TextSize.NORMAL);
				break;
			case 3:
				set.setTextSize(WebSettings.TextSize.LARGER);
				break;
			default:
				break;
			}
		}
	}

}
