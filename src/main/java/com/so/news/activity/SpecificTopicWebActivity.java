/*
 * Shows a topic page in a WebView and connects it to native comment, vote, favorite, share and
 * text-size features. onCreate rebuilds the page URL from the intent extras, builds the WebView
 * and the views, then fetches the page HTML, with a cached copy as fallback. When the page
 * finishes, onPageFinished starts the comment, related-news and recommendation tasks, whose
 * listeners fill the shared fields comments and newsRelateds. The page calls back through
 * MyJavascriptInterface, registered as "news360", which reads those fields. Native code pushes
 * data into the page by calling NewsRender functions. onPause writes the news row, related data
 * and comments to local storage.
 */
package com.so.news.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.prefs.AppPrefs;
import com.so.news.db.NewsDao;
import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.imageUtils.Utils;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.Comment;
import com.so.news.model.CommentResponse;
import com.so.news.model.DingCai;
import com.so.news.model.FavorStatus;
import com.so.news.model.HotNews;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.NewsRelated;
import com.so.news.model.Related;
import com.so.news.model.Result;
import com.so.news.model.TopicUnitNews;
import com.so.news.model.User;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.task.DingCommentTask;
import com.so.news.task.GetCommentTask;
import com.so.news.task.GetSpecificTopicPageTask;
import com.so.news.task.OperateFavorsTask;
import com.so.news.task.Recomment_NewsInfo_Task;
import com.so.news.task.RelatedNewsTask;
import com.so.news.task.SupportTask;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.widget.SharePopupWindow;
import com.so.news.widget.WebViewEx;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 特定专题
 */
public class SpecificTopicWebActivity extends BaseNoFragmentActivity implements
		OnClickListener {

	/**
	 * Created in initWebView and set to null in onDestroy. Most callers check for null because
	 * network listeners can return after the activity is destroyed.
	 */
	WebViewEx mWebView;
	View loading_layout;
	private ViewGroup viewGroup;
	ImageButton reload;
	private ImageButton more;
	/**
	 * url starts as the wrapped page URL built in onCreate. The page can replace it through
	 * getShortURL, and from then on reload, share and the comment screens use the new value.
	 * imgUrl keeps the first .jpg or .png the page requests, for the share window.
	 */
	String url = "", imgUrl = "", replyCid;
	/**
	 * HTML shown in the WebView. onCreate fills it from the page cache, and each non-empty network
	 * response replaces it, so a failed fetch can still show the cached page.
	 */
	String webPageSrc;
	private String shareTitle, shareSuggestion;
	private String pdate;
	private SharePopupWindow shareWindow;
	private View send;
	private PopupWindow morePopWindow;
	private ImageView btn_favor;
	private View night_mode;
	boolean isFromTopicList = false;
	String from = "topic";
	private String title;
	private String ltitle;
	private View bottom;
	User mWeiboUser;
	LoginUser mQihooUser;
	News news;
	private TextView shoucang_text;
	TextView cmt_cnt;

	/**
	 * Formats each byte as two lowercase hex digits, so bytes 0x0a and -1 give "0aff".
	 */
	private static String byteToHex(final byte[] b) {
		Formatter formatter = new Formatter();
		for (byte x : b) {
			formatter.format("%02x", x);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

	private NetRequestListener<String> onNetRequestListener = new NetRequestListener<String>() {

		@Override
		public void onNetRequest(String response) {
			// A non-empty response is shown directly. An empty one falls back to the cached HTML
			// in webPageSrc. With neither, the reload button appears after 300 ms, in place of the
			// loading screen.
			if (!TextUtils.isEmpty(response)) {
				loading_layout.setVisibility(View.GONE);
				webPageSrc = response;
				if (mWebView != null && !TextUtils.isEmpty(url)) {
					// A null base URL loads the HTML as data, so the page's relative links have no
					// origin to resolve against.
					mWebView.loadDataWithBaseURL(null, webPageSrc, "text/html",
							"utf-8", null);
				}

			} else {
				if (mWebView != null && !TextUtils.isEmpty(webPageSrc)) {
					loading_layout.setVisibility(View.GONE);
					mWebView.loadDataWithBaseURL(null, webPageSrc, "text/html",
							"utf-8", null);
				} else {
					if (mWebView != null && !TextUtils.isEmpty(url)) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								loading_layout.setVisibility(View.GONE);
								reload.setVisibility(View.VISIBLE);
							}
						}, 300);

					}
				}
			}

		}

	};

	boolean isFavored = false;
	/**
	 * Takes the related-news result, which also carries the favorite flag and vote state. It
	 * stores the whole result in newsRelateds, which digg, bury, relateClick, share and onPause
	 * read later.
	 */
	NetRequestListener<Result<NewsRelated>> onNetNewsRelatedRequestListener = new NetRequestListener<Result<NewsRelated>>() {

		@Override
		public void onNetRequest(Result<NewsRelated> response) {
			if (response != null) {
				NewsRelated data = response.getData();
				if (data != null) {
					ArrayList<FavorStatus> isCollecteds = data
							.getIsCollected();
					// If the favorite list is missing or empty, isFavored keeps the value that
					// initFavorStatusFromLocal gave it. Stat 1 means favored, and any other stat
					// means not favored.
					if (isCollecteds != null && isCollecteds.size() > 0) {
						FavorStatus favorStatus = isCollecteds.get(0);
						int stat = favorStatus.getStat();
						switch (stat) {
						case 0:
							isFavored = false;
							setFavor(R.drawable.btn_shoucang_d);
							break;
						case 1:
							isFavored = true;
							setFavor(R.drawable.btn_shoucang_u);
							break;
						default:
							isFavored = false;
							setFavor(R.drawable.btn_shoucang_d);
							break;
						}
					}

					String isCollected = "0";
					if (isFavored) {
						isCollected = "1";
					} else {
						isCollected = "0";
					}
					// The result intent carries the updated news back to the caller, so the
					// caller's list can show the new favorite flag.
					news.setIsCollected(isCollected);
					Intent intent = new Intent();
					intent.putExtra("news", news);
					setResult(RESULT_OK, intent);
					newsRelateds = response;
				}
			}

		}

	};
	Result<NewsRelated> newsRelateds;

	/**
	 * Handles the first page of comments (page "0") requested from onPageFinished. It updates the
	 * counter and the result intent, then gives the JSON to NewsRender.comment in the page.
	 */
	NetRequestListener<Result<CommentResponse>> onNetCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {

		@Override
		public void onNetRequest(Result<CommentResponse> response) {
			if (response != null && response.getStatus() == 0) {
				CommentResponse data = response.getData();
				if (data != null) {
					ArrayList<Comment> times = data.getTime();
					String total = data.getTotal();
					if (!TextUtils.isEmpty(total)) {
						news.setCmt_cnt(total);
						Intent intent = new Intent();
						intent.putExtra("news", news);
						setResult(RESULT_OK, intent);
					}
					if (TextUtils.isEmpty(total) || "0".equals(total)) {
						cmt_cnt.setText("0");
					} else {
						cmt_cnt.setText(total);
						cmt_cnt.setVisibility(View.VISIBLE);
					}
					// With no time-ordered comments the method returns before storing the
					// response. comments then keeps its earlier value, and getCommentForId cannot
					// find hot comments from this response.
					if (times == null || times.size() == 0) {
						return;
					}
					comments = response;
					String json = new Gson().toJson(response);
					if (mWebView != null && !TextUtils.isEmpty(json)) {
						mWebView.loadUrl("javascript:NewsRender.comment("
								+ json + ")");
					}

				}
			} else {
				// On a failed request, the comment JSON that onPause saved under the news URL is
				// shown. The page gets the raw cached string before parsing, so a parse failure
				// still renders it but leaves comments unchanged.
				String localComments = NewsUtils.getCachedComments(
						getApplicationContext(), news.getU());
				if (!TextUtils.isEmpty(localComments)) {
					Type dataType = new TypeToken<Result<CommentResponse>>() {
					}.getType();
					if (mWebView != null) {
						mWebView.loadUrl("javascript:NewsRender.comment("
								+ localComments + ")");
					}
					try {
						Gson gson = new Gson();
						Result<CommentResponse> fromJson = gson.fromJson(
								localComments, dataType);
						comments = fromJson;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	};
	Result<CommentResponse> comments;

	/**
	 * Handles later comment pages from more(). The page always gets the response through
	 * NewsRender.cmt_load. New comments are added to the stored list only when a first page
	 * already exists, so later id lookups can find them.
	 */
	NetRequestListener<Result<CommentResponse>> onNetMoreCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {

		@Override
		public void onNetRequest(Result<CommentResponse> response) {
			if (response == null) {
				return;
			}
			String json = new Gson().toJson(response);
			if (mWebView != null && !TextUtils.isEmpty(json)) {
				mWebView.loadUrl("javascript:NewsRender.cmt_load(" + json + ")");
			}
			if (response.getStatus() == 0) {
				CommentResponse data = response.getData();
				if (data != null) {
					ArrayList<Comment> times = data.getTime();
					if (times == null || times.size() == 0) {
						return;
					}
					if (comments == null) {
						return;
					}
					if (comments.getData() == null) {
						return;
					}
					if (comments.getData().getTime() == null) {
						return;
					}
					comments.getData().getTime().addAll(times);
				}
			}

		}

	};

	/**
	 * Bridge object exposed to page script as "news360". The page calls its methods, and they read
	 * and write the activity's fields through the activity reference.
	 */
	class MyJavascriptInterface {

		final SpecificTopicWebActivity activity;

		MyJavascriptInterface(SpecificTopicWebActivity activity) {
			this.activity = activity;
		}

		/**
		 * Looks up a comment by id, first among the time-ordered comments and then among the hot
		 * ones. Returns null for an empty id, before the first comment page arrives, or when no
		 * comment matches.
		 */
		private Comment getCommentForId(String cid) {
			if (TextUtils.isEmpty(cid) || activity.comments == null
					|| activity.comments.getData() == null)
				return null;
			ArrayList<Comment> time = activity.comments.getData().getTime();
			if (time == null)
				time = new ArrayList<Comment>();
			for (Comment c : time) {
				if (c != null) {
					String ccid = c.getCid();
					if (cid.equals(ccid)) {
						return c;
					}
				}
			}
			ArrayList<Comment> hot = activity.comments.getData().getHot();
			if (hot == null)
				return null;
			for (Comment c : hot) {
				if (c != null) {
					String ccid = c.getCid();
					if (cid.equals(ccid)) {
						return c;
					}
				}
			}
			return null;
		}

		@JavascriptInterface
		public boolean noImageMode() {
			boolean abovekikat = NewsUtils
					.isMobileNetwork(activity.getApplicationContext());
			boolean noImage = !AppPrefs.isNoImageEnabled(activity
					.getApplicationContext());
			return abovekikat && !noImage;
		}

		@JavascriptInterface
		public boolean isNightMode() {
			return false;
		}

		@JavascriptInterface
		public void getShortURL(String url) {
			if (!TextUtils.isEmpty(url)) {
				activity.url = url;
			}
		}

		@JavascriptInterface
		public void onClick(String data) {
			Gson gson = new Gson();
			TopicUnitNews topicUnitNews = null;

			try {
				topicUnitNews = gson.fromJson(data, TopicUnitNews.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (topicUnitNews == null) {
				return;
			}
			if (!TextUtils.isEmpty(topicUnitNews.getUrl())
					&& topicUnitNews.getUrl().contains(Constants.TOPIC_HOST)) {
				Intent intent = new Intent(activity.getApplicationContext(),
						SpecificTopicWebActivity.class);
				News news = new News();
				news.setU(topicUnitNews.getUrl());
				news.setT(topicUnitNews.getTitle());
				HotNews newsTemplum = null;

				try {
					// The same JSON is read a second time as HotNews to get the update time, the
					// ltitle and the type. onCreate of the new instance merges the ltitle into its
					// title.
					newsTemplum = gson.fromJson(data, HotNews.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (newsTemplum != null) {
					news.setP(newsTemplum.getUptime());
					news.setS(newsTemplum.getLtitle());
					news.setN_t(newsTemplum.getN_t());
					intent.putExtra("ltitle", newsTemplum.getLtitle());
				}
				intent.putExtra("isFromTopicList", isFromTopicList);
				intent.putExtra("news", news);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity.getApplicationContext(),
						News_Web_Activity.class);

				News news = new News();

				String img = topicUnitNews.getImgurl();
				if (!TextUtils.isEmpty(img)) {
					news.setI(img);
				}

				String title = topicUnitNews.getTitle();
				if (!TextUtils.isEmpty(title)) {
					news.setT(title);
				}

				String s = topicUnitNews.getSummary();
				if (!TextUtils.isEmpty(s)) {
					news.setS(s);
				}

				String src = topicUnitNews.getSrc();
				if (!TextUtils.isEmpty(src)) {
					news.setF(src);
				}

				String pdate = topicUnitNews.getPdate();
				if (!TextUtils.isEmpty(pdate)) {
					news.setP(pdate);
				}

				String u = topicUnitNews.getUrl();
				if (!TextUtils.isEmpty(u)) {
					news.setU(u);
				}

				String m = topicUnitNews.getM();
				if (!TextUtils.isEmpty(m)) {
					news.setM(m);
				}

				news.setN_t(topicUnitNews.getN_t());

				String flag = topicUnitNews.getFlag();
				String url = topicUnitNews.getUrl();
				// Flag "1" also sets the item URL as wurl, in addition to the u field.
				if ("1".equals(flag) && !TextUtils.isEmpty(url)) {
					news.setWurl(url);
				}

				intent.putExtra("from", "xiangguan");
				intent.putExtra("news", news);
				activity.startActivity(intent);
			}

		}

		@JavascriptInterface
		public void cmt_add(String cid) {
			if (activity.news == null) {
				return;
			}

			String replyComment = "";
			activity.replyCid = null;
			Comment comment = getCommentForId(cid);
			if (comment != null) {
				activity.replyCid = comment.getCid();
				String name = comment.getName();
				String content = comment.getContent();
				try {
					// Cuts the quoted chain, so "nice //@b: ok" by user a becomes the quote " //
					// @a: nice ".
					if (content.contains("//@")) {
						content = content.substring(0, content.indexOf("//@"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				replyComment = " // @" + name + ": " + content;
			}
			activity.replyComment = replyComment;

			// The login screen is started with LOGIN_BEFORE_REPLY, so onActivityResult reopens
			// the reply with its target and quoted text.
			if (activity.mWeiboUser == null && activity.mQihooUser == null) {
				activity.startActivityForResult(new Intent(activity.getApplicationContext(),
						LoginListActivity.class), LOGIN_BEFORE_REPLY);
				Toast.makeText(activity.getApplicationContext(),
						R.string.please_login, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(activity.getApplicationContext(),
					SendCommntActivity.class);
			intent.putExtra("news", activity.news);
			intent.putExtra("shortUrl", activity.url);
			intent.putExtra("replyCid", activity.replyCid);
			intent.putExtra("text", activity.replyComment);
			activity.startActivityForResult(intent, SEND_COMMENT_REQUESTCODE);
		}

		@JavascriptInterface
		public void digg() {
			if (activity.news == null) {
				return;
			}
			// Any failure in this block, such as newsRelateds not yet loaded or a non-numeric
			// count, is logged and no vote is sent.
			try {
				NewsRelated data = activity.newsRelateds.getData();
				DingCai supp = data.getSupp();
				int dingType = supp.getDingType();
				if (dingType != 0) {
					String hint = "";
					if (dingType == 2) {
						hint = "您已经踩过";
					} else {
						hint = "您已经顶过";
					}
					Toast.makeText(activity.getApplicationContext(), hint,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Increments the local counts from news.getDigg, so news "5" gives supp digg "6"
				// and dingType 1, before the request is sent.
				int newsDigg = Integer.valueOf(activity.news.getDigg());
				int newDigg = newsDigg + 1;
				supp.setDigg(String.valueOf(newDigg));
				supp.setDingType(1);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			new SupportTask(activity.getApplicationContext(), activity.news,
					"1").exe();
		}

		@JavascriptInterface
		public void bury() {
			if (activity.news == null) {
				return;
			}
			try {
				NewsRelated data = activity.newsRelateds.getData();
				DingCai supp = data.getSupp();
				int dingType = supp.getDingType();
				if (dingType != 0) {
					String hint = "";
					if (dingType == 2) {
						hint = "您已经踩过";
					} else {
						hint = "您已经顶过";
					}
					Toast.makeText(activity.getApplicationContext(), hint,
							Toast.LENGTH_SHORT).show();
					return;
				}
				int newsBury = Integer.valueOf(activity.news.getBury());
				int newBury = newsBury + 1;
				supp.setBury(String.valueOf(newBury));
				supp.setDingType(2);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			new SupportTask(activity.getApplicationContext(), activity.news,
					"2").exe();
		}

		@JavascriptInterface
		public void more(String page) {
			if (activity.news == null) {
				return;
			}
			String nocmt = activity.news.getNocmt();
			if ("1".equals(nocmt)) {
				return;
			}
			new GetCommentTask(activity.getApplicationContext(),
					activity.news.getNid(), activity.news.getU(), page, "10",
					activity.news.getN_t(), activity.onNetMoreCommentRequestListener)
					.exe();
		}

		@JavascriptInterface
		public void onClickLink(String url, String linktext) {
			Intent intent = null;
			if (!TextUtils.isEmpty(url)
					&& url.contains(Constants.TOPIC_HOST)) {
				intent = new Intent(activity.getApplicationContext(),
						SpecificTopicWebActivity.class);
				News news = new News();
				// The new activity wraps the URL with its own title and date in onCreate.
				String shortUrl = url;
				news.setU(shortUrl);
				news.setT(linktext);
				news.setS(linktext);
				intent.putExtra("news", news);
				intent.putExtra("isFromTopicList", activity.isFromTopicList);

			} else if (!TextUtils.isEmpty(url)) {
				intent = new Intent(activity.getApplicationContext(),
						News_Web_Activity.class);
				News news = new News();
				if (!TextUtils.isEmpty(linktext)) {
					news.setT(linktext);
					news.setS(linktext);
				}
				if (!TextUtils.isEmpty(url)) {
					news.setU(url);
				}
				// The m value comes from the link URL, because the page passes only the URL and
				// the text.
				String m = NewsUtils.getMFromUrl(url);
				if (!TextUtils.isEmpty(m)) {
					news.setM(m);
				}
				intent.putExtra("from", "xiangguan");
				intent.putExtra("news", news);
			}

			if (intent != null) {
				activity.startActivity(intent);
			}

		}

		@JavascriptInterface
		public void relateClick(String url) {
			if (activity.newsRelateds == null) {
				return;
			}
			NewsRelated data = activity.newsRelateds.getData();
			if (data == null) {
				return;
			}
			ArrayList<Related> relateds = data.getRelated();
			if (relateds == null) {
				return;
			}
			for (Related related : relateds) {
				if (related == null) {
					continue;
				}
				String uuu = related.getUrl();
				if (url == null || !url.equals(uuu)) {
					continue;
				}

				String uu = related.getUrl();
				String mm = related.getM();
				String tt = related.getTitle();
				String nid = related.getNid();
				News news = new News();
				news.setM(mm);
				news.setU(uu);
				news.setT(tt);
				news.setNid(nid);
				news.setN_t(related.getN_t());
				Intent intent = new Intent(activity.getApplicationContext(),
						News_Web_Activity.class);
				intent.putExtra("from", "xiangguan");
				intent.putExtra("news", news);
				activity.startActivity(intent);
				return;
			}
		}

		@JavascriptInterface
		public int getWidth() {
			WindowManager windowManager = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			if (metrics.density != 0) {
				width = (int) (width / metrics.density);
				if (width < 0) {
					width = (int) (720 / metrics.density);
				}
			} else {
				width = 720;
			}
			return width;
		}

		@JavascriptInterface
		public void cmt_digg(String cid) {
			if (activity.news == null) {
				return;
			}
			final Comment comment = getCommentForId(cid);
			if (comment == null)
				return;
			String cid2 = comment.getCid();
			final DingCommentTask dingCommentTask = new DingCommentTask(
					activity.getApplicationContext(), cid2,
					new NetRequestListener<Result<Object>>() {

						@Override
						public void onNetRequest(Result<Object> response) {
							if (response == null) {
								return;
							}
							if (response.getStatus() == 0) {
								String digg = comment.getDigg();
								int diggCount;
								try {
									diggCount = Integer.valueOf(digg);
									diggCount = diggCount + 1;
									comment.setDigg(String.valueOf(diggCount));
									comment.setDiggok(1);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}

					});
			dingCommentTask.exe();
		}
	}

	/**
	 * Quote text for the next reply. cmt_add sets it together with replyCid, and onActivityResult
	 * reads it after login.
	 */
	String replyComment = "";

	/**
	 * Request code 2 equals LOGIN_BEFORE_COMMENT, so a successful login opens the comment screen
	 * in onActivityResult.
	 */
	final void goLoginActivity() {
		startActivityForResult(new Intent(getApplicationContext(),
				LoginListActivity.class), 2);
	}

	/**
	 * Sets the favorite state from the local favorites list at startup. The related-news response
	 * can overwrite it later. It only ever turns the state on.
	 */
	private void initFavorStatusFromLocal() {
		if (news != null
				&& !TextUtils.isEmpty(news.getU())
				&& NewsUtils.containsFavor(
						NewsUtils.getLocalFavors(getApplicationContext()),
						news.getU())) {
			setFavor(R.drawable.btn_shoucang_u);
			isFavored = true;
		}

	}

	private void initView() {
		bottom = findViewById(R.id.specific_bottom);
		night_mode = findViewById(R.id.night_mode);
		View back_button = findViewById(R.id.back_group);
		back_button.setOnClickListener(this);
		loading_layout = findViewById(R.id.loading_layout);
		// The loading screen consumes every touch, so the WebView under it cannot be touched while
		// the page loads.
		loading_layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		reload = (ImageButton) findViewById(R.id.reload);
		reload.setOnClickListener(this);

		more = (ImageButton) findViewById(R.id.more);
		more.setOnClickListener(this);
		send = findViewById(R.id.send);
		send.setOnClickListener(this);

		cmt_cnt = (TextView) findViewById(R.id.cmt_cnt);
		cmt_cnt.setOnClickListener(this);

		initFavorStatusFromLocal();

		int textSize = AppPrefs.getTextSize(getApplicationContext());
		// onTextSizeChanged uses mWebView, so initWebView must run before this method.
		onTextSizeChanged(textSize);

		if (news != null) {

			String cmtCnt = news.getCmt_cnt();
			if (TextUtils.isEmpty(cmtCnt) || "0".equals(cmtCnt)) {
				cmt_cnt.setText("0");
			} else {
				cmt_cnt.setText(cmtCnt);
				cmt_cnt.setVisibility(View.VISIBLE);
			}

			String nocmt = news.getNocmt();
			// Nocmt "2" hides the whole bottom bar with the comment button and the counter.
			if ("2".equals(nocmt)) {
				bottom.setVisibility(View.GONE);
			}
		}

		findViewById(R.id.share).setOnClickListener(this);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView() {
		viewGroup = (ViewGroup) findViewById(R.id.webView_parent_group);

		mWebView = new WebViewEx(this);
		// 移除js远程代码执行漏洞
		try {
			if (Utils.hasHoneycomb()) {
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Vertical scroll bars are turned off only before Honeycomb.
		if (!Utils.hasHoneycomb()) {
			mWebView.setVerticalScrollBarEnabled(false);
		}

		if (Utils.hasGingerbread()) {
			mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		ViewGroup.LayoutParams relative = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		viewGroup.addView(mWebView, relative);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String ntt = null;
				if (news != null) {
					ntt = news.getT();
					String nocmt = news.getNocmt();
					if (!"1".equals(nocmt)) {
						GetCommentTask getCommentTask = new GetCommentTask(
								getApplicationContext(), news.getNid(),
								news.getU(), "0", "10", news.getN_t(),
								onNetCommentRequestListener);
						getCommentTask.exe();
					}
					RelatedNewsTask relatedNewsTask = new RelatedNewsTask(
							getApplicationContext(), news.getNid(),
							news.getU(), news.getN_t(), 0,
							onNetNewsRelatedRequestListener);
					relatedNewsTask.exe();
				}
				Recomment_NewsInfo_Task recomment_NewsInfo_Task = new Recomment_NewsInfo_Task(
						getApplicationContext(), SpecificTopicWebActivity.this.url, "t",
						from, "topic", ntt);
				recomment_NewsInfo_Task.exe();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error shows the reload button, which fetches the page again through
				// GetSpecificTopicPageTask.
				reload.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@SuppressLint("NewApi")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				// Serves .jpg and .png requests from the sdcard image cache on Honeycomb and
				// later. Other requests, and images that fail to download, go to the default
				// loader.
				boolean hasJpg = !TextUtils.isEmpty(url)
						&& (url.contains(".jpg") || url.contains(".png"));
				if (hasJpg) {
					if (TextUtils.isEmpty(imgUrl)) {
						imgUrl = url;
					}
					if (Utils.hasHoneycomb()) {
						if (ImageToSdcard.isExist(url)) {
							InputStream bitmapStream = ImageToSdcard
									.getBitmapStream(url);
							if (bitmapStream != null) {
								WebResourceResponse webResourceResponse = new WebResourceResponse(
										"image/*", "", bitmapStream);
								return webResourceResponse;
							}
						} else {
							// the image is fetched as webp but cached under the original url
							String downloadUrl = url;
							if (Utils.hasHoneycomb()) {
								// The image is fetched as webp but saved under the original URL,
								// so the isExist check above finds it next time.
								downloadUrl = url.replace(".jpg", ".webp");
							}
							byte[] bitmapStream = HttpHelper.downloadBytes(downloadUrl);
							if (bitmapStream != null) {
								ImageToSdcard.saveFile(url, bitmapStream);
								ByteArrayInputStream stream = new ByteArrayInputStream(
										bitmapStream);
								WebResourceResponse webResourceResponse = new WebResourceResponse(
										"image/*", "", stream);
								return webResourceResponse;
							}
						}
					}
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					String decode = URLDecoder.decode(url, "utf8");
					if (!TextUtils.isEmpty(decode) && decode.startsWith("qkw:")) {
						String keywords = decode.substring(4);
						startActivity(new Intent(getApplicationContext(),
								MobileWebActivity.class)
								.putExtra("keywords", keywords)
								.putExtra("from", "newsapp_keyword")
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);

		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

		// Page script reaches MyJavascriptInterface under the name "news360". This needs
		// JavaScript enabled, as set above.
		mWebView.addJavascriptInterface(new MyJavascriptInterface(this),
				"news360");

	}

	/**
	 * Takes the first "title", "sn" and "_cv" parameters out of the query and rebuilds an http URL
	 * on the fixed host and path. The other parameters keep their order. If the URL has no query
	 * or cannot be parsed, it is returned unchanged.
	 */
	private String removeTitleIfHas(String url) {
		boolean isEmpty = TextUtils.isEmpty(url);
		try {
			if (!isEmpty) {
				URI uri = new URI(url);
				List<NameValuePair> params = URLEncodedUtils.parse(uri,
						HTTP.UTF_8);
				if (params != null && params.size() > 0) {

					int index = 0;
					for (index = 0; index < params.size(); index++) {
						NameValuePair nameValuePair = params.get(index);
						String name = nameValuePair.getName();
						if ("title".equals(name)) {
							break;
						}
					}
					if (index < params.size()) {
						params.remove(index);
					}

					for (index = 0; index < params.size(); index++) {
						NameValuePair nameValuePair = params.get(index);
						String name = nameValuePair.getName();
						if ("sn".equals(name)) {
							break;
						}
					}
					if (index < params.size()) {
						params.remove(index);
					}

					for (index = 0; index < params.size(); index++) {
						NameValuePair nameValuePair = params.get(index);
						String name = nameValuePair.getName();
						if ("_cv".equals(name)) {
							break;
						}
					}
					if (index < params.size()) {
						params.remove(index);
					}

					// The scheme, host and path always come from these literals, so the original
					// URL's host and path are dropped.
					URI shortUri = URIUtils.createURI("http",
							"mtjapi.news.so.com", -1, "index.php",
							URLEncodedUtils.format(params, "UTF-8"), null);
					if (shortUri != null) {
						url = shortUri.toURL().toString();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Closes the menu if it is showing. Otherwise it builds a new popup that shows the current
	 * favorite, night-mode and text-size state. btn_favor and shoucang_text point at the latest
	 * popup's views, so setFavor changes nothing until the menu has been built once.
	 */
	private void showMorePopWindow(View anchor) {
		BaseUtil.umengEventAnalytic(this, "Top_bar_menu");
		if (morePopWindow != null && morePopWindow.isShowing()) {
			morePopWindow.dismiss();
		} else {
			View popupView = LayoutInflater.from(this).inflate(
					R.layout.popup_window_specific_topic_more, null);
			View night_mode = popupView.findViewById(R.id.night_mode);
			View group = popupView.findViewById(R.id.group_favorite);
			group.setOnClickListener(this);
			btn_favor = (ImageView) popupView.findViewById(R.id.btn_favor);
			shoucang_text = (TextView) popupView.findViewById(R.id.shoucang);
			if (isFavored) {
				setFavor(R.drawable.btn_shoucang_u);
			} else {
				setFavor(R.drawable.btn_shoucang_d);
			}

			TextView night = (TextView) popupView
					.findViewById(R.id.night_mode_text);
			night.setOnClickListener(this);
			if (isNightMode) {
				night_mode.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(
						R.drawable.btn_more_day);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				night.setCompoundDrawables(drawable, null, null, null);
				night.setText(R.string.text_day_mode);
			} else {
				night_mode.setVisibility(View.INVISIBLE);
				night.setText(R.string.text_night_mode);
			}

			View text_small = popupView.findViewById(R.id.text_small);
			popupView.findViewById(R.id.text_size_small).setOnClickListener(
					this);
			View text_medium = popupView.findViewById(R.id.text_medium);
			popupView.findViewById(R.id.text_size_medium)
					.setOnClickListener(this);
			View text_large = popupView.findViewById(R.id.text_large);
			popupView.findViewById(R.id.text_size_large)
					.setOnClickListener(this);
			int textSize = AppPrefs.getTextSize(getApplicationContext());
			// Highlights the size saved in preferences: 1 small, 2 medium, 3 large. Any other
			// value highlights medium.
			switch (textSize) {
			case 1:
				// small
				text_small.setSelected(true);
				break;
			case 2:
				// medium
				text_medium.setSelected(true);
				break;
			case 3:
				// large
				text_large.setSelected(true);
				break;
			default:
				text_medium.setSelected(true);
				break;
			}

			// getHeight is 0 before layout, so the anchor's height is used instead. The popup is
			// still shown directly below the anchor with no offset.
			int justify = popupView.getHeight();
			morePopWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			morePopWindow.setAnimationStyle(R.style.AnimMorePopupWindow);
			morePopWindow.setBackgroundDrawable(new BitmapDrawable());
			morePopWindow.setOutsideTouchable(true);
			morePopWindow.setFocusable(true);
			if (justify <= 0) {
				justify = anchor.getHeight();
			}
			int deltaY = (int) -(justify + 116 * NewsUtils.getDensity(this));
			morePopWindow.showAsDropDown(anchor, 0, 0);
		}
	}

	/**
	 * Request codes for the comment screen and for the two login flows. Each login flow goes on to
	 * the comment screen after login.
	 */
	public static final int SEND_COMMENT_REQUESTCODE = 1, LOGIN_BEFORE_COMMENT = 2,
			LOGIN_BEFORE_REPLY = 3;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// Adds the posted comment to the top of the stored list, or starts a new list. Only the
		// new comment is sent to the page, through cmt_load with the extra argument 1.
		case SEND_COMMENT_REQUESTCODE:
			if (data != null) {
				Comment comment = (Comment) data
						.getSerializableExtra("data");
				if (comment != null) {
					comment.setDiggok(0);
					if (comments != null && comments.getData() != null
							&& comments.getData().getTime() != null) {
						comments.getData().getTime().add(0, comment);
					} else {
						comments = new Result<CommentResponse>();
						comments.setStatus(0);
						CommentResponse commentResponse = new CommentResponse();
						ArrayList<Comment> time = new ArrayList<Comment>();
						time.add(comment);
						commentResponse.setTime(time);
						comments.setData(commentResponse);
					}
					Result<CommentResponse> newComments = new Result<CommentResponse>();
					newComments.setStatus(0);
					CommentResponse commentResponse = new CommentResponse();
					ArrayList<Comment> time = new ArrayList<Comment>();
					time.add(comment);
					commentResponse.setTime(time);
					newComments.setData(commentResponse);

					String json = new Gson().toJson(newComments);
					if (!TextUtils.isEmpty(json) && mWebView != null) {
						mWebView.loadUrl("javascript:NewsRender.cmt_load("
								+ json + ",1)");
					}

					// An empty count counts as 0. A non-numeric count is only logged, which leaves
					// the counter and the result intent unchanged.
					try {
						String cmt_cnt2 = news.getCmt_cnt();
						int cnt = TextUtils.isEmpty(cmt_cnt2) ? 0 : Integer.valueOf(cmt_cnt2);
						cmt_cnt2 = String.valueOf(cnt + 1);
						news.setCmt_cnt(cmt_cnt2);
						cmt_cnt.setText(cmt_cnt2);
						cmt_cnt.setVisibility(View.VISIBLE);
						Intent intentNews = new Intent();
						intentNews.putExtra("news", news);
						setResult(RESULT_OK, intentNews);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Scrolls the page to the comments after 500 ms, so the page has time to
					// render the new comment.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (mWebView != null) {
								mWebView.loadUrl("javascript:NewsRender.cmt_scroll()");
							}
						}
					}, 500);
				}
			}
			break;
		case LOGIN_BEFORE_COMMENT:
			// Reloads both users from preferences, so the login checks in onClick and cmt_add see
			// the new login.
			mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
			mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
			Intent intent = new Intent(getApplicationContext(),
					SendCommntActivity.class);
			intent.putExtra("news", news);
			intent.putExtra("shortUrl", url);
			startActivityForResult(intent, SEND_COMMENT_REQUESTCODE);
			break;
		case LOGIN_BEFORE_REPLY:
			mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
			mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
			Intent intent2 = new Intent(getApplicationContext(),
					SendCommntActivity.class);
			intent2.putExtra("news", news);
			intent2.putExtra("shortUrl", url);
			intent2.putExtra("replyCid", replyCid);
			intent2.putExtra("text", replyComment);
			startActivityForResult(intent2, SEND_COMMENT_REQUESTCODE);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(10);
		if (rti != null && rti.size() > 0) {
			RunningTaskInfo info = rti.get(0);
			if (info.numRunning <= 1) {
				startActivity(new Intent(this, MainActivity.class));
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.night_mode_text:
			isNightMode = !isNightMode;
			AppPrefs.setNightMode(getApplicationContext(), isNightMode);
			switchNightMode(isNightMode);
			morePopWindow.dismiss();
			break;
		// Operation 2 removes the favorite and 1 adds it. isFavored changes only in
		// onNetOpFavorRequestListener, and only on success.
		case R.id.group_favorite:
			int news_type = 0;
			if (news != null) {
				news_type = news.getN_t();
			}
			if (isFavored) {
				OperateFavorsTask operateFavorsTask = new OperateFavorsTask(
						getApplicationContext(), NewsUtils.getFavorKey(news),
						NewsUtils.getFavorData(news), 2, news_type,
						onNetOpFavorRequestListener);
				operateFavorsTask.exe();
			} else {
				BaseUtil.umengEventAnalytic(this, "Top_bar_menu_bookmark");
				OperateFavorsTask operateFavorsTask = new OperateFavorsTask(
						getApplicationContext(), NewsUtils.getFavorKey(news),
						NewsUtils.getFavorData(news), 1, news_type,
						onNetOpFavorRequestListener);
				operateFavorsTask.exe();
			}
			morePopWindow.dismiss();
			break;
		case R.id.back_group:
			/* back */
			BaseUtil.umengEventAnalytic(getApplicationContext(),
					"Top_bar_bottom_back");
			onBackPressed();
			break;
		// Shows the loading screen again and fetches the page again with the current url, which
		// the page may have replaced.
		case R.id.reload:
			reload.setVisibility(View.GONE);
			loading_layout.setVisibility(View.VISIBLE);
			new GetSpecificTopicPageTask(getApplicationContext(), url,
					onNetRequestListener).exe();
			break;
		case R.id.cmt_group:
		case R.id.cmt_cnt:
			/* scroll to comments */
			if (mWebView != null) {
				mWebView.loadUrl("javascript:NewsRender.cmt_scroll()");
			}
			break;
		case R.id.send:
			/* send */
			BaseUtil.umengEventAnalytic(getApplicationContext(),
					"Bottombar_bottom_comment");
			if (mWeiboUser == null && mQihooUser == null) {
				goLoginActivity();
				Toast.makeText(getApplicationContext(), R.string.please_login,
						Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(getApplicationContext(),
					SendCommntActivity.class);
			intent.putExtra("news", news);
			intent.putExtra("shortUrl", url);
			startActivityForResult(intent, SEND_COMMENT_REQUESTCODE);
			break;
		case R.id.text_size_small:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			AppPrefs.setTextSize(getApplicationContext(), 1);
			onTextSizeChanged(1);
			morePopWindow.dismiss();
			break;
		case R.id.text_size_medium:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			AppPrefs.setTextSize(getApplicationContext(), 2);
			onTextSizeChanged(2);
			morePopWindow.dismiss();
			break;
		case R.id.text_size_large:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			AppPrefs.setTextSize(getApplicationContext(), 3);
			onTextSizeChanged(3);
			morePopWindow.dismiss();
			break;
		// The share window is created on the first tap and reused after that, with the url, image,
		// title and summary it had then. Later summaries are not passed to it.
		case R.id.share:
			/* share */
			if (newsRelateds != null && newsRelateds.getData() != null) {
				shareSuggestion = newsRelateds.getData().getSummary();
			}
			if (shareWindow == null) {
				shareWindow = new SharePopupWindow(this, url, imgUrl,
						shareTitle, shareSuggestion);
			}
			shareWindow.show(v);
			break;
		case R.id.more:
			/* more 更多 */
			showMorePopWindow(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specific_topic_layout);

		Intent intent = getIntent();
		// Defaults from plain extras. A "news" extra, when present, overrides url, the titles, the
		// summary and the date.
		shareTitle = intent.getStringExtra("title");
		shareSuggestion = intent.getStringExtra("suggestion");
		url = intent.getStringExtra("url");
		pdate = intent.getStringExtra("pdate");
		title = intent.getStringExtra("title");
		ltitle = intent.getStringExtra("ltitle");

		String stringExtra = intent.getStringExtra("from");
		if (!TextUtils.isEmpty(stringExtra)) {
			from = stringExtra;
			if ("tongzhi".equals(from)) {
				BaseUtil.umengEventAnalytic(this, "News_push_onClick");
			}

		}

		if (intent.getBooleanExtra("isFromTopicList", false)) {
			isFromTopicList = true;
		}
		news = (News) intent.getSerializableExtra("news");
		if (news != null) {
			url = news.getU();
			shareTitle = news.getT();
			title = news.getT();
			shareSuggestion = news.getS();
			pdate = news.getP();
			news.setReadType(1);
		}
		// wrapUrl must run after title, ltitle and pdate are set, because it puts them into the
		// query. news keeps a version with title, sn and _cv taken out, and this version is used
		// as the key for caches and for the database.
		url = wrapUrl(url);
		if (news != null) {
			news.setU(removeTitleIfHas(news.getU()));
		}

		initWebView();

		initView();

		// The cached copy is read before the request starts, so onNetRequestListener can fall back
		// to it.
		webPageSrc = NewsUtils.getCachedPage(getApplicationContext(), url);
		new GetSpecificTopicPageTask(getApplicationContext(), url,
				onNetRequestListener).exe();
		loading_layout.setVisibility(View.VISIBLE);

		// isNightMode starts false, so the overlay is changed only when the saved preference is
		// on.
		boolean nightMode = AppPrefs.isNightMode(getApplicationContext());
		if (nightMode != isNightMode) {
			isNightMode = nightMode;
			switchNightMode(isNightMode);
		}
		mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
		mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
	}

	/**
	 * Detaches the WebView from its clients and its parent before destroy, and then clears the
	 * field so late callbacks skip it.
	 */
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
			viewGroup.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// pauseTimers pauses timers for every WebView in the process. onResume must call
		// resumeTimers to undo it.
		mWebView.pauseTimers();
		// Saves the news row and the related and comment JSON off the UI thread. The comment JSON
		// is built on the UI thread first. The comment cache
		// is what onNetCommentRequestListener falls back to.
		if (news != null) {
			// The comments are turned into JSON here, before the thread starts, so the thread
			// never reads the list that listeners may still change.
			final String commentsJson = comments != null ? new Gson().toJson(comments) : null;
			new Thread(new Runnable() {

				@Override
				public void run() {
					String channelID = news.getChannelID();
					// The database row is updated only for news that belongs to a channel, and it
					// is matched by URL and channel id.
					if (channelID != null) {
						String[] whereFields = { "u", "channelID" };
						String[] wherevalues = { news.getU(), channelID };
						new NewsDao<News>(getApplicationContext()).update(
								news, whereFields, wherevalues);
					}

					if (newsRelateds != null) {
						Gson gson = new Gson();
						String json = gson.toJson(newsRelateds);
						NewsUtils.saveRelatedNews(getApplicationContext(),
								news.getU(), json);

					}

					if (commentsJson != null) {
						NewsUtils.saveComments(getApplicationContext(),
								news.getU(), commentsJson);
					}

				}
			}).start();
		}
	}

	@Override
	protected void onResume() {
		mWebView.resumeTimers();
		super.onResume();
	}

	/**
	 * Current night-mode state. The menu toggles it, and it is saved to preferences.
	 */
	private boolean isNightMode = false;

	/**
	 * Night mode only shows or hides an overlay view above the content. The page content does not
	 * change.
	 */
	private void switchNightMode(boolean isNightMode) {
		if (isNightMode) {
			night_mode.setVisibility(View.VISIBLE);
		} else {
			night_mode.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onTextSizeChanged(int level) {
		WebSettings settings = mWebView.getSettings();

		if (Utils.hasICE_CREAM_SANDWICH()) {
			switch (level) {
			case 1:
				settings.setTextZoom(90);
				break;
			case 2:
				settings.setTextZoom(100);
				break;
			case 3:
				settings.setTextZoom(110);
				break;

			default:
				break;
			}
		} else {
			switch (level) {
			case 1:
				settings.setTextSize(TextSize.SMALLER);
				break;
			case 2:
				settings.setTextSize(TextSize.NORMAL);
				break;
			case 3:
				settings.setTextSize(TextSize.LARGER);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Rebuilds the page URL as https on the fixed host and path. The title and date are put into
	 * the query. A URL with no query, or one that cannot be parsed, is returned unchanged.
	 */
	final String wrapUrl(String url) {
		boolean isEmpty = TextUtils.isEmpty(url);
		try {
			if (!isEmpty) {
				URI uri = new URI(url);
				List<NameValuePair> params = URLEncodedUtils.parse(uri,
						HTTP.UTF_8);
				if (params != null && params.size() > 0) {

					int index = 0;
					boolean hasTitleParam = false;
					for (index = 0; index < params.size(); index++) {
						NameValuePair nameValuePair = params.get(index);
						String name = nameValuePair.getName();
						if ("title".equals(name)) {
							hasTitleParam = true;
							break;
						}
					}
					// This changes the title field itself. Title "A" with ltitle "B" becomes
					// "A：B", and with no title, ltitle is used alone.
					if (!TextUtils.isEmpty(title)) {
						if (!TextUtils.isEmpty(ltitle)) {
							title += "：" + ltitle;
						}
					} else {
						title = ltitle;
					}
					if (hasTitleParam) {
						// Replaces the first "title" parameter in place, so the parameter order
						// stays the same. Otherwise the title goes at the end.
						params.set(index, new BasicNameValuePair("title", title));
					} else {
						params.add(new BasicNameValuePair("title", title));
					}

					if (!TextUtils.isEmpty(pdate)) {
						params.add(new BasicNameValuePair("pdate", pdate));
					}

					URI shortUri = URIUtils.createURI("https",
							"mtjapi.news.so.com", -1, "index.php",
							URLEncodedUtils.format(params, "UTF-8"), null);
					if (shortUri != null) {
						url = shortUri.toURL().toString();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Any resource other than btn_shoucang_d counts as favored, and the label then reads "取消收藏"
	 * (remove favorite). It does nothing while the menu popup has never been built.
	 */
	protected void setFavor(int resid) {
		if (btn_favor != null) {
			if (resid != R.drawable.btn_shoucang_d) {
				if (shoucang_text != null) {
					shoucang_text.setText("取消收藏");
				}
			} else {
				if (shoucang_text != null) {
					shoucang_text.setText(getResources().getString(
							R.string.text_shoucang));
				}
			}
			btn_favor.setImageResource(resid);
		}
	}

	/**
	 * On failure, the icon goes back to the current isFavored state and a failure toast shows.
	 * Status 103 also triggers the login-expired handling. On success, the icon and isFavored both
	 * flip. In every case the result intent carries the final flag.
	 */
	private NetRequestListener<Result<Object>> onNetOpFavorRequestListener = new NetRequestListener<Result<Object>>() {

		@Override
		public void onNetRequest(Result<Object> response) {
			if (response == null || response.getStatus() != 0) {
				if (isFavored) {
					setFavor(R.drawable.btn_shoucang_u);
					ToastHelper.getInstance(getApplicationContext()).show(
							R.string.text_shoucang_f);
				} else {
					setFavor(R.drawable.btn_shoucang_d);
					ToastHelper.getInstance(getApplicationContext()).show(
							R.string.text_shoucang_sf);
				}
				if (response != null && response.getStatus() == 103) {
					NewsUtils.onLoginExpired(SpecificTopicWebActivity.this);
				}
			} else {
				if (isFavored) {
					setFavor(R.drawable.btn_shoucang_d);
					ToastHelper.getInstance(getApplicationContext()).show(
							R.string.text_shoucang_uf, true);
				} else {
					setFavor(R.drawable.btn_shoucang_u);
					ToastHelper.getInstance(getApplicationContext()).show(
							R.string.text_shoucang_s, true);
				}
				isFavored = !isFavored;
			}
			String isCollected = "0";
			if (isFavored) {
				isCollected = "1";
			} else {
				isCollected = "0";
			}
			news.setIsCollected(isCollected);
			Intent intent = new Intent();
			intent.putExtra("news", news);
			setResult(RESULT_OK, intent);
		}

	};
}
