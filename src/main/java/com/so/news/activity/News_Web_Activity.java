/*
 * Shows one news article in a WebView and keeps its comments, related items, votes and favorite
 * state in step with the server. onCreate either loads the article's own web address directly, or
 * loads a bundled page. Once that page finishes, the code pushes the article detail, related list
 * and comments into it as JSON through NewsRender JavaScript calls. Taps inside the page come back
 * through MyJavascriptInterface, which opens image viewers, related articles and comment screens
 * and starts vote tasks. Each change to the News object is set as this activity's result for the
 * caller. onPause writes the news row, related list and comments to local storage on a background
 * thread.
 */
package com.so.news.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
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
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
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
import com.so.news.model.Related;
import com.so.news.model.ResponseBean;
import com.so.news.model.Result;
import com.so.news.model.User;
import com.so.news.task.DingCommentTask;
import com.so.news.task.GetCommentTask;
import com.so.news.task.GetNewsDetailTask;
import com.so.news.task.OperateFavorsTask;
import com.so.news.task.Recomment_NewsInfo_Task;
import com.so.news.task.RelatedNewsTask;
import com.so.news.task.SupportTask;
import com.so.news.widget.MyWebView;
import com.so.news.widget.SharePopupWindow;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click from its own layout and from the pop-up menu in one onClick switch on view
 * id.
 */
public class News_Web_Activity extends BaseNoFragmentActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. Only SEND_COMMENT_REQUESTCODE brings a new comment
	 * back. The two login codes make onActivityResult reopen the comment screen, with reply data
	 * only for LOGIN_BEFORE_REPLY.
	 */
	public static final int SEND_COMMENT_REQUESTCODE = 0x1;
	public static final int LOGIN_BEFORE_COMMENT = 0x2;
	public static final int LOGIN_BEFORE_REPLY = 0x3;
	/**
	 * Sent to NewsRender.comment as a quoted string, in place of a JSON object, when the first
	 * comment page has no entries.
	 */
	public static final String COMMENT_NONE = "nocmts";
	/**
	 * Bundled page that renders articles. onPageFinished injects article data only when the
	 * finished address equals this value, so both uses must stay in step.
	 */
	String url = "file:///android_asset/index.html";
	ProgressBar progressBar;
	News news;
	MyWebView mWebView;
	/**
	 * Article detail from the cache or from GetNewsDetailTask. Errno 0 means it is rendered in the
	 * bundled page; any other value sends the user to a web page instead.
	 */
	ResponseBean<NewsDetail> responseBean;
	/**
	 * Last related result and last comment result. The page's click callbacks look items up in
	 * them, and onPause saves them.
	 */
	Result<NewsRelated> newsRelateds;
	Result<CommentResponse> comments;

	View loading_layout;
	View include_botoom;

	ImageButton reload;
	private ImageButton more;
	User mWeiboUser;
	TextView cmt_cnt;
	private View send;

	/**
	 * Receives the article detail fetch. The result is stored at once but acted on 500 ms later,
	 * through a Handler bound to the calling thread's Looper. After the delay the loading overlay
	 * is hidden in every case.
	 */
	private NetRequestListener<ResponseBean<NewsDetail>> onNetRequestListener = new NetRequestListener<ResponseBean<NewsDetail>>() {

		@Override
		public void onNetRequest(ResponseBean<NewsDetail> result) {
			responseBean = result;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					loading_layout.setVisibility(View.GONE);
					// A null result keeps the user here and shows the reload button. Errno 0 loads
					// the bundled page, whose onPageFinished then renders responseBean.
					if (responseBean != null) {
						if (responseBean.getErrno() == (0)) {
							if (mWebView != null && !TextUtils.isEmpty(url)) {
								mWebView.loadUrl(url);
							}
						} else {
							// A nonzero errno falls back to a web address, tried in this order:
							// the response's wapurl, the detail's short url, then the news item's
							// u field. This activity finishes before the web screen opens.
							String targetUrl = responseBean.getWapurl();
							if (TextUtils.isEmpty(targetUrl)) {
								NewsDetail nd = responseBean.getData();
								if (nd != null) {
									targetUrl = nd.getShorturl();
								}
							}
							if (TextUtils.isEmpty(targetUrl)) {
								targetUrl = news.getU();
							}
							finish();
							Intent intent = new Intent(getApplicationContext(), Web_Activity.class);
							intent.putExtra("url", targetUrl);
							startActivity(intent);
						}
					} else {
						reload.setVisibility(View.VISIBLE);
					}
				}
			}, 500);
		}
	};

	/**
	 * True when the article has its own web address to show. It is set in onCreate and read by the
	 * reload button and by image taps.
	 */
	boolean isSourceWebPage;
	private ImageView btn_favor;
	/**
	 * Current favor state. It is set from local favorites, from the related-news response, and
	 * after a successful favor operation.
	 */
	boolean isFavored = false;
	/**
	 * Original image addresses, collected by changeImageUrl before they are rewritten. The image
	 * viewer receives these, not the resized addresses shown in the page.
	 */
	ArrayList<String> urls;

	/**
	 * Rewrites every img content value in place to a screen-sized address and records the
	 * originals in urls. It runs in onPageFinished before the detail is serialized, so the page
	 * receives the rewritten addresses. Each call makes a fresh urls list. Nothing changes unless
	 * errno is 0 and the content list is non-empty.
	 */
	final void changeImageUrl(ResponseBean<NewsDetail> bean) {
		if (bean != null) {
			if (bean.getErrno() == 0) {
				NewsDetail newsDetail = bean.getData();
				if (newsDetail != null) {
					ArrayList<NewsContent> contents = newsDetail.getContent();
					if (contents != null && contents.size() != 0) {
						urls = new ArrayList<String>();
						for (NewsContent newsContent : contents) {
							if ("img".equals(newsContent.getType())) {
								String value = newsContent.getValue();
								urls.add(value);
								newsContent.setValue(getMatchUrl(value));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a resized image address from the screen width and the size suffix of the original.
	 * The text after the last '=' is read as width x height to get the aspect ratio. Without that
	 * suffix, the ratio stays 1.35 and the width cap is the screen width. A parse error is logged
	 * and the defaults are kept.
	 */
	private String getMatchUrl(String url) {
		int width = AppPrefs.getScreenWidth(getApplicationContext());
		float ratio = 1.35f;
		float originWidth = width;
		if (url != null) {
			int length = url.length();
			if (url.contains("?size=")) {
				try {
					int i = url.lastIndexOf("=");
					String value = null;
					// Splits only when text follows '='. The address keeps everything up to and
					// including '=' so the new size can be appended after it.
					if ((i + 1) < length) {
						value = url.substring(i + 1);
						url = url.substring(0, i + 1);
						if (value.contains("x")) {
							String[] values = value.split("x");
							if (values != null && values.length >= 2) {
								originWidth = Float.valueOf(values[0]);
								ratio = originWidth / (Float.valueOf(values[1]));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The screen width is clamped to 240..1080 before it is divided by density.
		if (width > 1080) {
			width = 1080;
		}
		if (width < 240) {
			width = 240;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// Example: a 1080-pixel screen at density 3 gives 1080/3-32 = 328, and the original ends
		// '?size=800x400'. On Wi-Fi, min(328, 800) keeps 328 and the height is 328/2.0 = 164. The
		// result inserts 'dmfd/328_164_70/' after the first '.com/' and ends with '?size=328x164'.
		int resultWidth = (int) ((width / density) - 32);
		if (!NewsUtils.isWifi(getApplicationContext())) {
			// Off Wi-Fi the width is halved. The width is then capped by originWidth, so the
			// requested width never exceeds the parsed source width.
			resultWidth = resultWidth / 2;
		}
		resultWidth = (int) Math.min(resultWidth, originWidth);
		int resultHeight = (int) (resultWidth / ratio);
		// A width of zero or less leaves the address unchanged. Without a size suffix, the new
		// width x height is appended straight to the original address.
		if (resultWidth > 0 && url != null) {
			url = url.replaceFirst(".com/", ".com/dmfd/" + resultWidth + "_" + resultHeight + "_70/") + resultWidth + "x"
					+ resultHeight;
		}
		return url;
	}

	/**
	 * Prefers the detail's non-empty wapurl over the news item's u field. Returns null when news
	 * is null.
	 */
	final String getWapUrl() {
		String wapUrl = null;
		if (news != null) {
			wapUrl = news.getU();
			if (responseBean != null) {
				NewsDetail data = responseBean.getData();
				if (data != null) {
					String wapurl = data.getWapurl();
					if (!TextUtils.isEmpty(wapurl)) {
						return wapurl;
					}
				}
			}
		}
		return wapUrl;
	}

	/**
	 * True only when url exactly matches an img value of a successful detail. changeImageUrl has
	 * already rewritten those values, so the matches are the resized addresses that were sent to
	 * the page. This lets shouldInterceptRequest recognise them.
	 */
	final boolean isImageUrl(String url) {
		boolean isValid = false;
		if (url == null || TextUtils.isEmpty(url) || responseBean == null || responseBean.getErrno() != 0) {
			isValid = false;
		} else {
			NewsDetail newsDetail = responseBean.getData();
			if (newsDetail == null) {
				isValid = false;
			} else {
				ArrayList<NewsContent> contents = newsDetail.getContent();
				if (contents != null && contents.size() != 0) {
					for (NewsContent newsContent : contents) {
						if ("img".equals(newsContent.getType())) {
							String value = newsContent.getValue();
							if (url.equals(value)) {
								return true;
							}
						}
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * Source tag sent with Recomment_NewsInfo_Task. onCreate replaces this default with the 'from'
	 * extra when one is present.
	 */
	String from = "toutiao";

	/**
	 * Handles the related-news response. It reads favor state from the first isCollected entry,
	 * copies vote counts into news, sets news as the result, keeps the result in newsRelateds and
	 * hands it to NewsRender.relate. Nothing happens for a null result or null data.
	 */
	NetRequestListener<Result<NewsRelated>> onNetNewsRelatedRequestListener = new NetRequestListener<Result<NewsRelated>>() {

		@Override
		public void onNetRequest(final Result<NewsRelated> result) {
			if (result != null) {
				NewsRelated relatedData = result.getData();
				if (relatedData != null) {
					ArrayList<FavorStatus> favorStatuses = relatedData.getIsCollected();
					if (favorStatuses != null && favorStatuses.size() > 0) {
						FavorStatus status = favorStatuses.get(0);
						// Stat 1 sets isFavored and any other value clears it. With an empty list,
						// isFavored keeps its earlier value, which is still written back to news
						// as '1' or '0'.
						switch (status.getStat()) {
						case 1:
							isFavored = true;
							setFavor(R.drawable.new_list_ic_shoucang_yishou);
							break;

						default:
							isFavored = false;
							setFavor(R.drawable.new_list_ic_shoucang);
							break;
						}
					}
					String isCollected = null;
					if (isFavored) {
						isCollected = "1";
					} else {
						isCollected = "0";
					}
					news.setIsCollected(isCollected);

					// 更新赞和踩数目
					DingCai dingCai = relatedData.getSupp();
					if (dingCai != null) {
						String bury = dingCai.getBury();
						String digg = dingCai.getDigg();
						int dingType = dingCai.getDingType();
						if (news != null) {
							news.setBury(bury);
							news.setDigg(digg);
							news.setDingType(dingType);
						}
					}

					// 回调给上一个activity更新本地保存状态
					Intent intent = new Intent();
					// Each update calls setResult again, replacing the earlier result intent with
					// the latest news state.
					intent.putExtra("news", news);
					setResult(RESULT_OK, intent);

					newsRelateds = result;
					// The whole Result is serialized. This is the same JSON shape that onPause
					// saves and that initWebView reads back from the cache.
					String json = new Gson().toJson(newsRelateds);
					if (!TextUtils.isEmpty(json) && mWebView != null) {
						mWebView.loadUrl("javascript:NewsRender.relate(" + json + ")");
					}
				}
			}
		}
	};

	// load the comment for the first time;
	NetRequestListener<Result<CommentResponse>> onNetCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {

		// Handles the first comment page. Status 0 updates the count and renders the list, or the
		// 'nocmts' marker when it is empty. Status 110 hides the bottom comment bar. Any other
		// outcome, including null, falls back to cached comments for this article.
		@Override
		public void onNetRequest(Result<CommentResponse> result) {
			if (result != null && result.getStatus() == 0) {
				CommentResponse data = result.getData();
				if (data != null) {
					ArrayList<Comment> times = data.getTime();
					// 更新本地评论数量
					String cmtcnt = data.getTotal();
					if (!TextUtils.isEmpty(cmtcnt)) {
						news.setCmt_cnt(cmtcnt);
						// 回调给上一个activity更新本地保存状态
						Intent intent = new Intent();
						intent.putExtra("news", news);
						setResult(RESULT_OK, intent);
					}
					// Runs even when the total is empty, so the counter then shows 0.
					setComentCount(cmt_cnt, cmtcnt);

					if (times != null && times.size() != 0) {
						// comments is replaced only when the time list has entries. An empty page
						// leaves any earlier comments in place.
						comments = result;
						String json = new Gson().toJson(result);
						if (mWebView != null && !TextUtils.isEmpty(json)) {
							mWebView.loadUrl("javascript:NewsRender.comment(" + json + ")");
						}
					} else {
						if (mWebView != null) {
							mWebView.loadUrl("javascript:NewsRender.comment('" + COMMENT_NONE + "')");
						}
					}
				}
			} else if (result != null && result.getStatus() == 110) {
				include_botoom.setVisibility(View.GONE);
			} else {
				// 读取本地评论
				String json = NewsUtils.getCachedComments(getApplicationContext(), news.getU());
				if (!TextUtils.isEmpty(json)) {
					// The cached JSON reaches the page before parsing. The page still renders it
					// even if Gson fails and comments stays unset.
					Type type = new TypeToken<Result<CommentResponse>>() {
					}.getType();
					if (mWebView != null) {
						mWebView.loadUrl("javascript:NewsRender.comment(" + json + ")");
					}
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
	 * Handles later comment pages. The page always gets the raw result through cmt_load. Only a
	 * successful, non-empty time list is appended to comments, so later id lookups can find those
	 * entries. Nothing is appended when comments or its time list is null.
	 */
	NetRequestListener<Result<CommentResponse>> onNetMoreCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {
		@Override
		public void onNetRequest(Result<CommentResponse> result) {
			if (result != null) {
				String json = new Gson().toJson(result);
				if (mWebView != null && !TextUtils.isEmpty(json)) {
					mWebView.loadUrl("javascript:NewsRender.cmt_load(" + json + ")");
				}
				if (result.getStatus() == 0) {
					CommentResponse data = result.getData();
					if (data != null) {
						ArrayList<Comment> times = data.getTime();
						if (times != null && times.size() != 0) {
							if (comments != null && comments.getData() != null) {
								if (comments.getData().getTime() != null) {
									comments.getData().getTime().addAll(times);
								}
							}
						}
					}
				}
			}
		}
	};
	/**
	 * Mirrors the stored night-mode setting. onResume resyncs it, and the menu row toggles and
	 * stores it.
	 */
	private boolean isNightMode = false;
	private SharePopupWindow shareWindow;

	/**
	 * Methods the page's JavaScript can call. On API 17 and later, only methods annotated with
	 * JavascriptInterface are reachable from script. WebView invokes them on its own background
	 * thread rather than the main thread.
	 */
	class MyJavascriptInterface {

		/**
		 * Outer activity held explicitly. Some methods also read outer fields directly, which
		 * belong to the same instance because initWebView passes this.
		 */
		final News_Web_Activity activity;

		MyJavascriptInterface(News_Web_Activity activity) {
			this.activity = activity;
		}

		/**
		 * Opens the image viewer for a tapped image. For a source web page, only the tapped
		 * address is shown. Otherwise the index is found among the img values and the viewer gets
		 * the original urls list; both lists are built from img entries in the same order, so
		 * positions line up. An address that is not found falls back to index 0.
		 */
		@android.webkit.JavascriptInterface
		public void onClick(String url) {
			if (activity.isSourceWebPage) {
				ArrayList<String> images = new ArrayList<String>();
				images.add(url);
				Intent intent = new Intent(activity.getApplicationContext(), TouchImageActivity.class);
				intent.putExtra("imgIndex", 0);
				intent.putExtra("imgUrls", images);
				activity.startActivity(intent);
			} else {
				if (activity.responseBean != null && activity.responseBean.getData() != null) {
					NewsDetail newsDetail = activity.responseBean.getData();
					ArrayList<NewsContent> contents = newsDetail.getContent();
					if (contents != null && contents.size() != 0) {
						ArrayList<String> images = new ArrayList<String>();
						for (NewsContent newsContent : contents) {
							String type = newsContent.getType();
							String value = newsContent.getValue();
							if ("img".equals(type)) {
								images.add(value);
							}
						}
						int imgIndex = images.indexOf(url);
						if (imgIndex < 0) {
							imgIndex = 0;
						}
						Intent intent = new Intent(activity.getApplicationContext(), TouchImageActivity.class);
						intent.putExtra("imgIndex", imgIndex);
						intent.putExtra("imgUrls", activity.urls);
						activity.startActivity(intent);
					}
				}
			}
		}

		@android.webkit.JavascriptInterface
		public void relateClick(String url) {
			if (activity.newsRelateds != null) {
				NewsRelated nr = activity.newsRelateds.getData();
				if (nr != null) {
					ArrayList<Related> relateds = nr.getRelated();
					if (relateds != null) {
						for (Related related : relateds) {
							if (related != null) {
								String value = related.getUrl();
								if (url != null && url.equals(value)) {
									String url2 = related.getUrl();
									String mobileUrl = related.getM();
									String title = related.getTitle();
									String nid = related.getNid();
									News news = new News();
									news.setM(mobileUrl);
									news.setU(url2);
									news.setT(title);
									news.setNid(nid);
									news.setN_t(related.getN_t());
									Intent intent = new Intent(activity.getApplicationContext(),
											News_Web_Activity.class);
									intent.putExtra("news", news);
									intent.putExtra("from", "xiangguan");
									activity.startActivity(intent);
									break;
								}
							}
						}
					}
				}
			}
		}

		@android.webkit.JavascriptInterface
		public void more(String cid) {
			if ("1".equals(activity.news.getNocmt())) {
				return;
			}
			NetRequestListener<Result<CommentResponse>> listener = null;
			if (TextUtils.isEmpty(cid)) {
				listener = activity.onNetCommentRequestListener;
			} else {
				listener = activity.onNetMoreCommentRequestListener;
			}
			new GetCommentTask(activity.getApplicationContext(), activity.news.getNid(), activity.news.getU(), cid, "10",
					activity.news.getN_t(), listener).exe();
		}

		@android.webkit.JavascriptInterface
		public void cmt_digg(String wid) {
			final Comment comment = getCommentForId(wid);
			if (comment != null) {
				String cid = comment.getCid();
				DingCommentTask dingCommentTask = new DingCommentTask(activity.getApplicationContext(), cid,
						new NetRequestListener<Result<Object>>() {

							@Override
							public void onNetRequest(Result<Object> result) {
								if (result != null) {
									if (result.getStatus() == 0) {
										String digg = comment.getDigg();
										try {
											int diggInt = Integer.valueOf(digg);
											diggInt++;
											comment.setDigg(String.valueOf(diggInt));
											comment.setDiggok(1);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						});
				dingCommentTask.exe();
			}
		}

		/**
		 * Looks up a comment by cid, first in the time list and then in the hot list. An empty id,
		 * or no loaded comments, gives null.
		 */
		private Comment getCommentForId(String wid) {
			if (TextUtils.isEmpty(wid)) {
				return null;
			}
			if (activity.comments == null || activity.comments.getData() == null) {
				return null;
			}
			ArrayList<Comment> times = activity.comments.getData().getTime();
			if (times == null) {
				times = new ArrayList<Comment>();
			}
			for (Comment comment : times) {
				if (comment != null && wid.equals(comment.getCid())) {
					return comment;
				}
			}
			ArrayList<Comment> hots = activity.comments.getData().getHot();
			if (hots == null) {
				return null;
			}
			for (Comment comment : hots) {
				if (comment != null && wid.equals(comment.getCid())) {
					return comment;
				}
			}
			return null;
		}

		@android.webkit.JavascriptInterface
		public void cmt_add(String wid) {
			activity.replyCid = null;
			Comment comment = getCommentForId(wid);

			String comment_text = "";// 点击回复评论时默认的文本
			if (comment != null) {
				activity.replyCid = comment.getCid();
				String name = comment.getName();
				String content = comment.getContent();
				try {
					if (content.contains("//@")) {
						content = content.substring(0, content.indexOf("//@"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				comment_text = " // @" + name + ": " + content;
			}
			activity.replyComment = comment_text;
			// Without a logged-in user, the login screen opens with LOGIN_BEFORE_REPLY.
			// onActivityResult then reopens the comment screen with the saved replyCid and
			// replyComment.
			if (mWeiboUser == null && mQihooUser == null) {
				activity.startActivityForResult(new Intent(activity.getApplicationContext(), LoginListActivity.class),
						LOGIN_BEFORE_REPLY);
				Toast.makeText(activity.getApplicationContext(), R.string.text_login_before_comment, Toast.LENGTH_SHORT)
						.show();
			} else {
				// shortUrl is taken from the detail's short url, then the detail's wapurl, then
				// the news u field. The send button and onActivityResult use the same order.
				String shortUrl = null;
				if (activity.responseBean != null && activity.responseBean.getData() != null) {
					NewsDetail detail = activity.responseBean.getData();
					shortUrl = detail.getShorturl();
					if (TextUtils.isEmpty(shortUrl)) {
						shortUrl = detail.getWapurl();
					}
				}
				if (TextUtils.isEmpty(shortUrl) && activity.news != null) {
					shortUrl = activity.news.getU();
				}
				// 跳转至发表评论界面
				activity.startActivityForResult(
						new Intent(activity.getApplicationContext(), SendCommntActivity.class)
								.putExtra("news", activity.news).putExtra("shortUrl", shortUrl)
								.putExtra("replyCid", activity.replyCid).putExtra("text", activity.replyComment),
						SEND_COMMENT_REQUESTCODE);
			}
		}

		@android.webkit.JavascriptInterface
		public void digg() {
			try {
				NewsRelated temp = newsRelateds.getData();
				DingCai dingCai = temp.getSupp();
				int dingType = dingCai.getDingType();
				if (dingType != 0) {// 表示已经顶过或踩过
					String message = null;
					if (dingType == 2) {
						message = "您已经踩过";
					} else {
						message = "您已经顶过";
					}
					Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					return;
				}

				String digg = activity.news.getDigg();
				// Example: a stored digg of '12' becomes '13' in both the related data and news.
				// dingType becomes 1, so a second tap is refused.
				int diggNumber = Integer.valueOf(digg);
				digg = String.valueOf(++diggNumber);
				dingCai.setDigg(digg);
				dingCai.setDingType(1);

				activity.news.setDigg(digg);
				activity.news.setDingType(1);
				// 更新本地保存状态
				Intent intent = new Intent();
				intent.putExtra("news", activity.news);
				activity.setResult(RESULT_OK, intent);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			new SupportTask(activity.getApplicationContext(), activity.news, "1").exe();
		}

		@android.webkit.JavascriptInterface
		public void bury() {
			try {
				NewsRelated temp = newsRelateds.getData();
				DingCai dingCai = temp.getSupp();
				int dingType = dingCai.getDingType();
				if (dingType != 0) {// 表示已经顶过或踩过
					String message = null;
					if (dingType == 2) {
						message = "您已经踩过";
					} else {
						message = "您已经顶过";
					}
					Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					return;
				}
				String bury = activity.news.getBury();
				int buryNumber = Integer.valueOf(bury);
				bury = String.valueOf(++buryNumber);
				dingCai.setBury(bury);
				dingCai.setDingType(2);

				activity.news.setBury(bury);
				activity.news.setDingType(2);
				// 更新本地保存状态
				Intent intent = new Intent();
				intent.putExtra("news", activity.news);
				activity.setResult(RESULT_OK, intent);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			new SupportTask(activity.getApplicationContext(), activity.news, "2").exe();
		}

		@android.webkit.JavascriptInterface
		public void source() {
			if (activity.news != null) {
				String url = activity.news.getU();
				if (activity.responseBean != null) {
					NewsDetail data = activity.responseBean.getData();
					if (data != null) {
						String wapurl = data.getWapurl();
						if (!TextUtils.isEmpty(wapurl)) {
							url = wapurl;
						}
					}
				}
				Intent intent = new Intent(activity.getApplicationContext(), Web_Activity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		}

		@android.webkit.JavascriptInterface
		public boolean checkNightMode() {
			return false;
		}

	}

	/**
	 * Reply target and prefill text set by cmt_add. They are reused after a login round trip in
	 * onActivityResult.
	 */
	String replyCid;
	String replyComment = "";

	/**
	 * Login before a new top-level comment. LOGIN_BEFORE_COMMENT makes onActivityResult open the
	 * comment screen without reply data.
	 */
	final void goLoginActivity() {
		startActivityForResult(new Intent(getApplicationContext(), LoginListActivity.class), LOGIN_BEFORE_COMMENT);
	}

	/**
	 * Marks the article as favored when its u address is in the locally stored favorites; it only
	 * ever sets true. btn_favor does not exist yet at this point, so only the flag matters until
	 * the menu opens. The related-news response may override it later.
	 */
	private void initFavorStatusFromLocal() {
		if (news != null) {
			String url = news.getU();
			if (!TextUtils.isEmpty(url)) {
				if (NewsUtils.containsUrl(NewsUtils.getFavors(getApplicationContext()), url)) {
					setFavor(R.drawable.new_list_ic_shoucang_yishou);
					isFavored = true;
				}
			}
		}
	}

	private void initView() {
		include_botoom = findViewById(R.id.include_botoom);
		night_mode = findViewById(R.id.night_mode);

		View home = findViewById(R.id.iv_continue);
		home.setOnClickListener(this);
		View back = findViewById(R.id.ib_back);
		back.setOnClickListener(this);

		loading_layout = findViewById(R.id.loadinglayout);
		// 加载中时拦截所有触摸事件
		loading_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		reload = (ImageButton) findViewById(R.id.btn_reload);
		reload.setOnClickListener(this);

		more = (ImageButton) findViewById(R.id.btn_more);
		more.setOnClickListener(this);
		send = findViewById(R.id.btn_send);
		send.setOnClickListener(this);
		cmt_cnt = (TextView) findViewById(R.id.cmt_cnt);
		View chakan = findViewById(R.id.ll_chakanpinglun);
		chakan.setOnClickListener(this);
		cmt_cnt.setOnClickListener(this);

		View btn_share = findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(9)
	private void initWebView() {
		progressBar = ((ProgressBar) findViewById(R.id.progressbar));
		progressBar.setMax(100);
		viewGroup = (ViewGroup) findViewById(R.id.webview_container);
		this.mWebView = new MyWebView(this);
		String sourceUrl = news.getWurl();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 || TextUtils.isEmpty(sourceUrl)
				|| "null".equals(sourceUrl)) {
			mWebView.addJavascriptInterface(new MyJavascriptInterface(this), "news360");
		}
		if (!Utils.hasHoneycomb()) {
			mWebView.setVerticalScrollBarEnabled(false);
		}
		if (Utils.hasGingerbread()) {
			mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewGroup.addView(mWebView, params);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// At 100 the bar hides after 500 ms. onPageFinished also hides it at once.
				if (newProgress >= 100) {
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
			public void onPageFinished(WebView view, String url2) {
				super.onPageFinished(view, url2);
				progressBar.setVisibility(View.GONE);
				// Data is injected only for the bundled page and only when a detail is loaded. The
				// feed title overrides the detail's title.
				if (responseBean != null && url.equals(url2)) {
					if (news != null) {
						NewsDetail data = responseBean.getData();
						if (data != null) {
							String title = news.getT();
							if (!TextUtils.isEmpty(title)) {
								data.setTitle(title);
							}
						}
					}
					changeImageUrl(responseBean);
					String json = new Gson().toJson(responseBean);
					if (!TextUtils.isEmpty(json)) {
						int width = AppPrefs.getScreenWidth(getApplicationContext());
						String wapUrl = getWapUrl();
						boolean isWifi = NewsUtils.isWifi(getApplicationContext());
						boolean isNoImageMode = AppPrefs.isNoImageMode(getApplicationContext());
						// The flag passed to the page is always true off Wi-Fi. On Wi-Fi it is the
						// opposite of no-image mode; for example, Wi-Fi with no-image mode on
						// gives false.
						boolean isNoImageMode2 = !isNoImageMode;
						if (isWifi) {
							isNoImageMode2 = !isNoImageMode;
						} else {
							isNoImageMode2 = true;
						}
						String wapUrlLiteral = new Gson().toJson(String.valueOf(wapUrl)).replace("%", "\\u0025");
						mWebView.loadUrl("javascript:NewsRender.article(" + json + ", 'wrap'," + isNoImageMode2 + "," + width
								+ ", " + wapUrlLiteral + ")");

						// 推荐文章
						new RelatedNewsTask(getApplicationContext(), news.getNid(), news.getU(), news.getN_t(), 0,
								onNetNewsRelatedRequestListener).exe();

						// 展示本地缓存推荐信息
						String cachedRelated = NewsUtils.getCachedRelated(getApplicationContext(), news.getU());
						if (!TextUtils.isEmpty(cachedRelated)) {
							Type type = new TypeToken<Result<NewsRelated>>() {
							}.getType();
							try {
								mWebView.loadUrl("javascript:NewsRender.relate(" + cachedRelated + ")");
								Gson gson = new Gson();
								newsRelateds = gson.fromJson(cachedRelated, type);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 获取评论
						if (!"1".equals(news.getNocmt())) {
							new GetCommentTask(getApplicationContext(), news.getNid(), news.getU(), "0", "10", news.getN_t(),
									onNetCommentRequestListener).exe();
						}
					}
				}
				// Runs on every finished page, whether or not data was injected, including source
				// pages and reloads.
				Recomment_NewsInfo_Task recommentInfoTask = new Recomment_NewsInfo_Task(getApplicationContext(), news.getU(),
						news.getA(), from, news.getC(), news.getT());
				recommentInfoTask.execute();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				reload.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@TargetApi(11)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				boolean isImageUrl = Utils.hasHoneycomb() && isImageUrl(url);
				if (!isImageUrl) {
					return super.shouldInterceptRequest(view, url);
				} else {
					if (ImageToSdcard.isExist(url)) {
						InputStream bitmapStream = ImageToSdcard.getBitmapStream(url);
						if (bitmapStream != null) {
							return new WebResourceResponse("image/*", "", bitmapStream);
						}
					} else {
						// 下载 webp 格式的图片，按原地址缓存
						String downloadUrl = url;
						if (Utils.hasHoneycomb()) {
							downloadUrl = url.replace(".jpg", ".webp");
						}
						byte[] bs = HttpHelper.downloadBytes(downloadUrl);
						if (bs != null) {
							ImageToSdcard.saveFile(url, bs);
							ByteArrayInputStream bais = new ByteArrayInputStream(bs);
							return new WebResourceResponse("image/*", "", bais);
						}
					}
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					String decode = URLDecoder.decode(url, "utf8");
					LogUtil.logUrl(decode);
					if (!TextUtils.isEmpty(decode)) {
						if (decode.startsWith("qkw:")) {
							String keywords = decode.substring(4);
							startActivity(new Intent(getApplicationContext(), MobileWebActivity.class)
									.putExtra("keywords", keywords).putExtra("from", "newsapp_keyword")
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						} else {
							Intent intent = new Intent(getApplicationContext(), Web_Activity.class);
							intent.putExtra("url", decode);
							startActivity(intent);
						}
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
	}

	/**
	 * Shows the count when it is non-empty and not '0'. Otherwise it writes '0' without changing
	 * visibility.
	 */
	final void setComentCount(TextView cmt_cnt, String cmtcnt) {
		if (cmt_cnt == null) {
			return;
		}
		if (!TextUtils.isEmpty(cmtcnt) && !"0".equals(cmtcnt)) {
			cmt_cnt.setText(cmtcnt);
			cmt_cnt.setVisibility(View.VISIBLE);
		} else {
			cmt_cnt.setText("0");
		}
	}

	private PopupWindow morePopWindow;
	private ViewGroup viewGroup;
	private View night_mode;

	/**
	 * Toggles the overflow menu: a tap while it is showing dismisses it. Each opening inflates a
	 * new view, so btn_favor and shoucang_text are rebound before setFavor refreshes them. The
	 * stored text size selects one of the three font rows.
	 */
	private void showMorePopWindow(View v, boolean isNightMode) {

		BaseUtil.umengEventAnalytic(this,"Top_bar_menu");
		if (morePopWindow != null && morePopWindow.isShowing()) {
			morePopWindow.dismiss();
			return;
		}
		View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_news, null);

		btn_favor = (ImageView) contentView.findViewById(R.id.btn_favor);
		shoucang_text = (TextView) contentView.findViewById(R.id.shoucang_text);
		if (isFavored) {
			setFavor(R.drawable.new_list_ic_shoucang_yishou);
		} else {
			setFavor(R.drawable.new_list_ic_shoucang);
		}

		TextView tv_night_mode = (TextView) contentView.findViewById(R.id.tv_night_mode);
		tv_night_mode.setOnClickListener(this);
		View night = contentView.findViewById(R.id.night_mode);
		if (isNightMode) {
			tv_night_mode.setText(R.string.text_close_night);
			Drawable drawable = getResources().getDrawable(R.drawable.selector_moonlight);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_night_mode.setCompoundDrawables(drawable, null, null, null);
			night.setVisibility(View.VISIBLE);
		} else {
			tv_night_mode.setText(2131361979);
			night.setVisibility(View.GONE);
		}

		View tv_fontsmall = contentView.findViewById(R.id.tv_fontsmall);
		View ll_fontsmall = contentView.findViewById(R.id.ll_fontsmall);
		ll_fontsmall.setOnClickListener(this);
		View iv_fav = contentView.findViewById(R.id.iv_fav);
		iv_fav.setOnClickListener(this);
		View tv_fontnormal = contentView.findViewById(R.id.tv_font_set_normal);
		View ll_fontnormal = contentView.findViewById(R.id.ll_fontnormal);
		ll_fontnormal.setOnClickListener(this);
		View tv_fontbig = contentView.findViewById(R.id.tv_fontbig);
		View ll_fontbig = contentView.findViewById(R.id.ll_fontbig);
		ll_fontbig.setOnClickListener(this);

		int textSize = AppPrefs.getTextSize(getApplicationContext());
		// Sizes 1 and 3 select small and big. Any other stored value, including 2, selects normal.
		switch (textSize) {
		case 1:
			tv_fontsmall.setSelected(true);
			break;
		case 3:
			tv_fontbig.setSelected(true);
			break;

		default:
			tv_fontnormal.setSelected(true);
			break;
		}

		morePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		morePopWindow.setAnimationStyle(R.style.AnimationPreview);
		// A background drawable, together with outside-touchable and focusable, lets a touch
		// outside or the back key close the window.
		morePopWindow.setBackgroundDrawable(new BitmapDrawable());
		morePopWindow.setOutsideTouchable(true);
		morePopWindow.setFocusable(true);
		morePopWindow.showAsDropDown(v, 0, 0);
	}

	/**
	 * Only toggles the night_mode overlay view. INVISIBLE rather than GONE keeps its layout space.
	 */
	private void switchNightMode(boolean isNightMode2) {
		if (isNightMode2) {
			night_mode.setVisibility(View.VISIBLE);
		} else {
			night_mode.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String shortUrl = null;
			switch (requestCode) {
			case SEND_COMMENT_REQUESTCODE:
				if (data != null) {
					Comment comment = (Comment) data.getSerializableExtra("data");
					if (comment != null) {
						// diggok 0 marks the new comment as not yet liked by this user.
						comment.setDiggok(0);
						if (comments != null && comments.getData() != null && comments.getData().getTime() != null) {
							comments.getData().getTime().add(0, comment);
						} else {
							comments = new Result<CommentResponse>();
							comments.setStatus(0);
							CommentResponse data2 = new CommentResponse();
							ArrayList<Comment> arrayList = new ArrayList<Comment>();
							arrayList.add(comment);
							data2.setTime(arrayList);
							comments.setData(data2);
						}

						Result<CommentResponse> result = new Result<CommentResponse>();
						result.setStatus(0);
						CommentResponse data2 = new CommentResponse();
						ArrayList<Comment> arrayList = new ArrayList<Comment>();
						arrayList.add(comment);
						data2.setTime(arrayList);
						result.setData(data2);
						String json = new Gson().toJson(result);
						if (!TextUtils.isEmpty(json) && mWebView != null) {
							mWebView.loadUrl("javascript:NewsRender.cmt_load(" + json + ",1)");
						}
						try {
							String oldCnt = news.getCmt_cnt();
							// Example: an empty count becomes '1', and '9' becomes '10'. A
							// non-numeric count is logged and the counter is left as it was.
							int cmtCnt = TextUtils.isEmpty(oldCnt) ? 0 : Integer.valueOf(oldCnt);
							cmtCnt++;
							String cnt_cnt = String.valueOf(cmtCnt);
							news.setCmt_cnt(cnt_cnt);
							setComentCount(cmt_cnt, cnt_cnt);
							// 回调给上一个activity更新本地保存状态
							Intent intent = new Intent();
							intent.putExtra("news", news);
							setResult(RESULT_OK, intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The page scrolls to the comments 500 ms after the new comment is sent to
						// it.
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
				if (responseBean != null && responseBean.getData() != null) {
					NewsDetail detail = responseBean.getData();
					shortUrl = detail.getShorturl();
					if (TextUtils.isEmpty(shortUrl)) {
						shortUrl = detail.getWapurl();
					}
				}
				if (TextUtils.isEmpty(shortUrl) && news != null) {
					shortUrl = news.getU();
				}
				mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
				mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class)
						.putExtra("news", news).putExtra("shortUrl", shortUrl), SEND_COMMENT_REQUESTCODE);
				break;
			case LOGIN_BEFORE_REPLY:
				if (responseBean != null && responseBean.getData() != null) {
					NewsDetail detail = responseBean.getData();
					shortUrl = detail.getShorturl();
					if (TextUtils.isEmpty(shortUrl)) {
						shortUrl = detail.getWapurl();
					}
				}
				if (TextUtils.isEmpty(shortUrl) && news != null) {
					shortUrl = news.getU();
				}
				mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
				mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
				startActivityForResult(
						new Intent(getApplicationContext(), SendCommntActivity.class).putExtra("news", news)
								.putExtra("shortUrl", shortUrl).putExtra("replyCid", replyCid)
								.putExtra("text", replyComment), SEND_COMMENT_REQUESTCODE);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
		if (tasks != null && tasks.size() > 0) {
			ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
			if (taskInfo.numRunning <= 1) {
				startActivity(new Intent(this, MainActivity.class));
			}
		}
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			onBackPressed();
			break;
		case R.id.iv_continue:
			startActivity(new Intent(this, MobileSearchActivity.class));
			BaseUtil.umengEventAnalytic(this, "Top_bar_search");
			break;
		case R.id.btn_more:
			showMorePopWindow(v, isNightMode);
			break;
		case R.id.ll_chakanpinglun:
		case R.id.cmt_cnt:
			if (mWebView != null) {
				mWebView.loadUrl("javascript:NewsRender.cmt_scroll()");
			}
			break;
		case R.id.btn_reload:
			reload.setVisibility(View.GONE);
			// Reload follows the mode chosen in onCreate. A source page reloads the WebView;
			// otherwise the overlay shows again and the detail is fetched anew.
			if (isSourceWebPage) {
				if (mWebView != null) {
					mWebView.reload();
				}
			} else {
				loading_layout.setVisibility(View.VISIBLE);
				new GetNewsDetailTask(getApplicationContext(), news, onNetRequestListener).exe();
			}
			break;
		case R.id.btn_send:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Bottombar_bottom_comment");
			// Same login check and shortUrl order as cmt_add, but without reply data and using
			// LOGIN_BEFORE_COMMENT.
			if (mWeiboUser == null && mQihooUser == null) {
				goLoginActivity();
				Toast.makeText(getApplicationContext(), R.string.text_login_before_comment, Toast.LENGTH_SHORT).show();
			} else {
				String shortUrl = null;
				if (responseBean != null && responseBean.getData() != null) {
					NewsDetail detail = responseBean.getData();
					shortUrl = detail.getShorturl();
					if (TextUtils.isEmpty(shortUrl)) {
						shortUrl = detail.getWapurl();
					}
				}
				if (TextUtils.isEmpty(shortUrl) && news != null) {
					shortUrl = news.getU();
				}
				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class)
						.putExtra("news", news).putExtra("shortUrl", shortUrl), SEND_COMMENT_REQUESTCODE);
			}
			break;

		case R.id.tv_night_mode:
			isNightMode = !isNightMode;
			AppPrefs.setNightMode(getApplicationContext(), isNightMode);
			switchNightMode(isNightMode);
			morePopWindow.dismiss();
			break;
		case R.id.iv_fav:
			// Operation 2 removes the favorite and operation 1 adds it. isFavored flips only in
			// the response listener, after a success.
			if (isFavored) {
				new OperateFavorsTask(getApplicationContext(), NewsUtils.favorId(news), NewsUtils.favorUrl(news), 2, news.getN_t(), onNetOpFavorRequestListener)
						.exe();
			} else {
				BaseUtil.umengEventAnalytic(this,"Top_bar_menu_bookmark");
				new OperateFavorsTask(getApplicationContext(), NewsUtils.favorId(news), NewsUtils.favorUrl(news), 1, news.getN_t(), onNetOpFavorRequestListener)
						.exe();
			}
			morePopWindow.dismiss();
			break;
		case R.id.btn_share:
			NewsDetail data = null;
			if (responseBean != null) {
				data = responseBean.getData();
			}
			// The summary from the related data is copied into news before sharing. The share
			// window is created once, with the news and detail of that moment, and reused
			// afterwards.
			if (newsRelateds != null && newsRelateds.getData() != null && news != null) {
				news.setS(newsRelateds.getData().getSummary());
			}

			if (shareWindow == null) {
				shareWindow = new SharePopupWindow(this, news, data);
			}
			shareWindow.show(more);
			break;
		case R.id.ll_fontsmall:
			BaseUtil.umengEventAnalytic(this,"Top_bar_menu_fontset");
			AppPrefs.setTextSize(getApplicationContext(), 1);
			onTextSizeChanged(1);
			morePopWindow.dismiss();
			break;
		case R.id.ll_fontbig:
			AppPrefs.setTextSize(getApplicationContext(), 3);
			BaseUtil.umengEventAnalytic(this,"Top_bar_menu_fontset");
			onTextSizeChanged(3);
			morePopWindow.dismiss();
			break;
		case R.id.ll_fontnormal:
			BaseUtil.umengEventAnalytic(this,"Top_bar_menu_fontset");
			AppPrefs.setTextSize(getApplicationContext(), 2);
			onTextSizeChanged(2);
			morePopWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		Intent intent = getIntent();
		news = (News) intent.getSerializableExtra("news");
		String from2 = intent.getStringExtra("from");
		if (!TextUtils.isEmpty(from2)) {
			from = from2;
			if ("tongzhi".equals(from)) {
				BaseUtil.umengEventAnalytic(this, "News_push_onClick");
			}
		}
		if (news == null) {
			finish();
			return;
		} else {
			String channelID = news.getChannelID();
			if (channelID != null) {
				String[] keys = new String[] { "u", "channelID" };
				String[] values = new String[] { news.getU(), channelID };
				NewsDao<News> newsDao = new NewsDao<News>(this);
				List<News> queryList = newsDao.query(News.class, keys, values, 0, 1, "_id");
				if (queryList != null && queryList.size() > 0) {
					news = queryList.get(0);
				}
			}
		}

		// initView and initWebView must run before the lines below, which use the views and the
		// WebView they create.
		initView();
		initWebView();
		initFavorStatusFromLocal();

		int textSize = AppPrefs.getTextSize(getApplicationContext());
		onTextSizeChanged(textSize);

		String cmtCnt = news.getCmt_cnt();
		if ("null".equals(cmtCnt)) {
			cmtCnt = "";
		}
		setComentCount(cmt_cnt, cmtCnt);
		if ("2".equals(news.getNocmt())) {
			include_botoom.setVisibility(View.GONE);
		}

		String wurl = news.getWurl();
		// A wurl that is empty or the text 'null' means the article is rendered from its detail.
		// Otherwise the WebView shows that address directly.
		isSourceWebPage = !TextUtils.isEmpty(wurl) && !"null".equals(wurl);

		if (isSourceWebPage) {
			mWebView.loadUrl(wurl);
		} else {
			// A cached detail with errno 0 renders at once. Otherwise the overlay stays up while
			// GetNewsDetailTask fetches the detail.
			responseBean = NewsUtils.getCachedDetail(getApplicationContext(), news.getU());
			if (responseBean != null && responseBean.getErrno() == 0) {
				mWebView.loadUrl(url);
				loading_layout.setVisibility(View.GONE);
			} else {
				loading_layout.setVisibility(View.VISIBLE);
				new GetNewsDetailTask(getApplicationContext(), news, onNetRequestListener).exe();
			}
		}
		// readType 1 is set on the in-memory news. onPause writes it back when the item has a
		// channel ID.
		news.setReadType(1);
		mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
		mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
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
			viewGroup.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebView.pauseTimers();
		// comments is serialized here on the main thread, so the thread writes a fixed string
		// rather than reading the live list.
		final String commentsJson = comments != null ? new Gson().toJson(comments) : null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String channelID = news.getChannelID();
				if (channelID != null) {
					String[] keys = new String[] { "u", "channelID" };
					String[] values = new String[] { news.getU(), channelID };
					NewsDao<News> newsDao = new NewsDao<News>(getApplicationContext());
					newsDao.update(news, keys, values);
				}
				if (newsRelateds != null) {
					String json = new Gson().toJson(newsRelateds);
					NewsUtils.saveRelated(getApplicationContext(), news.getU(), json);
				}
				if (commentsJson != null) {
					NewsUtils.saveComments(getApplicationContext(), news.getU(), commentsJson);
				}
			}
		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isNightMode2 = AppPrefs.isNightMode(getApplicationContext());
		if (isNightMode2 != isNightMode) {
			isNightMode = isNightMode2;
			switchNightMode(isNightMode);
		}
		mWebView.resumeTimers();
	}

	@TargetApi(14)
	protected void onTextSizeChanged(int textSize) {
		WebSettings settings = mWebView.getSettings();
		if (Utils.hasICE_CREAM_SANDWICH()) {
			switch (textSize) {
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
			switch (textSize) {
			case 1:
				settings.setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 2:
				settings.setTextSize(WebSettings.TextSize.NORMAL);
				break;
			case 3:
				settings.setTextSize(WebSettings.TextSize.LARGER);
				break;
			default:
				break;
			}
		}
	}

	private TextView shoucang_text;
	/**
	 * Second stored login user. Commenting proceeds when either this field or mWeiboUser is
	 * non-null.
	 */
	LoginUser mQihooUser;
	/**
	 * Handles adding or removing a favorite. On status 0, the icon and toast follow the new state
	 * and isFavored flips. On failure, the icon shows the unchanged state, and status 103 also
	 * clears the login. The final flag is always written to news and set as the result.
	 */
	private NetRequestListener<Result<Object>> onNetOpFavorRequestListener = new NetRequestListener<Result<Object>>() {

		@Override
		public void onNetRequest(Result<Object> result) {
			if (result != null && result.getStatus() == 0) {
				if (isFavored) {
					setFavor(R.drawable.new_list_ic_shoucang);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.txt_favor_remove_success, true);
				} else {
					setFavor(R.drawable.new_list_ic_shoucang_yishou);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.txt_favor_success, true);
				}
				isFavored = !isFavored;
			} else {
				if (isFavored) {
					setFavor(R.drawable.new_list_ic_shoucang_yishou);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.txt_favor_remove_failed);
				} else {
					setFavor(R.drawable.new_list_ic_shoucang);
					ToastHelper.getInstance(getApplicationContext()).show(R.string.txt_favor_failed);
				}
				if (result != null) {
					if (result.getStatus() == 103) {
						NewsUtils.clearLogin(News_Web_Activity.this);
					}
				}
			}
			// 回调给上一个activity更新本地保存状态
			String isCollected = null;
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

	/**
	 * Updates the menu's favor icon and label, and does nothing until the menu has been shown
	 * once. The plain icon id shows the add text; any other id shows the remove text.
	 */
	protected void setFavor(int resId) {
		if (btn_favor != null) {
			switch (resId) {
			case R.drawable.new_list_ic_shoucang:
				if (shoucang_text != null) {
					shoucang_text.setText(getResources().getString(R.string.txt_favoradd));
				}
				break;
			default:
				if (shoucang_text != null) {
					shoucang_text.setText("取消收藏");
				}
				break;
			}
			btn_favor.setImageResource(resId);

		}
	}

}
