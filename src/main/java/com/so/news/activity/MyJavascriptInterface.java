/*
 * Methods here are called by the article page's scripts and act on the owning Joke_Web_Activity.
 * They open the image viewer, related news and the source page, page through comments, vote on the
 * article and on comments, and start replies. State is shared through the activity's
 * package-visible fields: news, responseBean, newsRelateds, comments, urls, replyCid and
 * replyComment. Scripts call these methods on a WebView background thread, not the UI thread.
 */
package com.so.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.so.news.R;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.Comment;
import com.so.news.model.CommentResponse;
import com.so.news.model.DingCai;
import com.so.news.model.News;
import com.so.news.model.NewsContent;
import com.so.news.model.NewsRelated;
import com.so.news.model.Related;
import com.so.news.model.Result;
import com.so.news.net.NetRequestListener;
import com.so.news.task.DingCommentTask;
import com.so.news.task.GetCommentTask;
import com.so.news.task.SupportTask;

import java.util.ArrayList;

class MyJavascriptInterface {
	private final Joke_Web_Activity activity;

	MyJavascriptInterface(Joke_Web_Activity activity) {
		this.activity = activity;
	}
	// =========================js分享,收藏,评论交互=========================//

	@JavascriptInterface
	public void onClick(String url) {
		// News flagged as gif ignores image taps.
		if (activity.news != null && "1".equals(activity.news.getGif())) {
			return;
		} else {
			if (activity.isSourceWebPage) {
				ArrayList<String> imgUrls = new ArrayList<String>();
				imgUrls.add(url);
				Intent intent = new Intent(activity.getApplicationContext(),
						TouchImageActivity.class);
				intent.putExtra("imgIndex", 0);
				intent.putExtra("imgUrls", imgUrls);
				activity.startActivity(intent);
			} else {
				if (activity.responseBean == null || activity.responseBean.getData() == null)
					return;
				ArrayList<NewsContent> content = activity.responseBean.getData().getContent();
				if (content == null || content.size() == 0) {
					return;
				}
				ArrayList<String> urls = new ArrayList<String>();
				for (NewsContent c : content) {
					String type = c.getType();
					String value = c.getValue();
					if ("img".equals(type)) {
						urls.add(value);
					}
				}
				// The index is found among the current content values, which are the rewritten
				// URLs after changeImageUrl. The list passed on is the original-URL list in the
				// same order. An unknown URL opens the first image.
				int indexOf = urls.indexOf(url);
				if (indexOf < 0) {
					indexOf = 0;
				}
				Intent intent = new Intent(activity.getApplicationContext(),
						TouchImageActivity.class);
				intent.putExtra("imgIndex", indexOf);
				intent.putExtra("imgUrls", activity.urls);
				activity.startActivity(intent);
			}
		}
	}

	@JavascriptInterface
	public void more(final String lastCid) {
		if ("1".equals(activity.news.getNocmt())) {
			return;
		}
		NetRequestListener<Result<CommentResponse>> onNetMoreCommentRequestListener = activity.onNetMoreCommentRequestListener;
		NetRequestListener<Result<CommentResponse>> onNetCommentRequestListener = activity.onNetCommentRequestListener;
		NetRequestListener<Result<CommentResponse>> listener = TextUtils.isEmpty(lastCid) ? onNetCommentRequestListener
				: onNetMoreCommentRequestListener;
		new GetCommentTask(activity.getApplicationContext(), activity.news.getNid(),
				activity.news.getU(), lastCid, "10", activity.news.getN_t(), listener)
				.exe();
	}

	@JavascriptInterface
	public boolean checkNightMode() {
		// Always returns false to the page.
		return false;
	}

	@JavascriptInterface
	public void digg() {
		try {
			NewsRelated newsRelated = activity.newsRelateds.getData();
			DingCai supp = newsRelated.getSupp();
			int dingType = supp.getDingType();
			if (dingType != 0) {
				String msg = dingType == 2 ? "您已经踩过" : "您已经顶过";
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}
			String digg = String.valueOf(Integer.valueOf(activity.news.getDigg()) + 1);

			supp.setDigg(digg);
			supp.setDingType(1);

			activity.news.setDigg(digg);
			activity.news.setDingType(1);
			Intent intent = new Intent();
			intent.putExtra("news", activity.news);
			activity.setResult(Activity.RESULT_OK, intent);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new SupportTask(activity.getApplicationContext(), activity.news, "1")
				.exe();
	}

	@JavascriptInterface
	public void bury() {
		try {
			NewsRelated newsRelated = activity.newsRelateds.getData();
			DingCai supp = newsRelated.getSupp();
			int dingType = supp.getDingType();
			if (dingType != 0) {
				String msg = dingType == 2 ? "您已经踩过" : "您已经顶过";
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}
			String digg = String.valueOf(Integer.valueOf(activity.news.getBury()) + 1);

			supp.setBury(digg);
			supp.setDingType(2);

			activity.news.setBury(digg);
			activity.news.setDingType(2);
			Intent intent = new Intent();
			intent.putExtra("news", activity.news);
			activity.setResult(Activity.RESULT_OK, intent);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		new SupportTask(activity.getApplicationContext(), activity.news, "2")
				.exe();
	}

	/**
	 * Looks up a comment by id in the latest list first, then in the hot list. Returns null for an
	 * empty id or when no comments are kept.
	 */
	private Comment getCommentForId(String id) {
		if (!TextUtils.isEmpty(id) && activity.comments != null
				&& activity.comments.getData() != null) {
			ArrayList<Comment> time = activity.comments.getData().getTime();
			if (time == null) {
				time = new ArrayList<Comment>();
			}
			for (final Comment comment : time) {
				if (comment != null && id.equals(comment.getCid())) {
					return comment;
				}
			}
			ArrayList<Comment> hot = activity.comments.getData().getHot();
			if (hot == null) {
				return null;
			}
			for (final Comment comment : hot) {
				if (comment != null && id.equals(comment.getCid())) {
					return comment;
				}
			}
		}
		return null;
	}

	@JavascriptInterface
	public void cmt_digg(String id) {
		final Comment commentForId = getCommentForId(id);
		if (commentForId != null) {
			String cid = commentForId.getCid();
			new DingCommentTask(activity.getApplicationContext(), cid,
					new NetRequestListener<Result<Object>>() {
						@Override
						public void onNetRequest(Result<Object> domain) {
							if (domain != null && domain.getStatus() == 0) {
								String digg = commentForId.getDigg();
								try {
									int parseInt = Integer.valueOf(digg);
									String dingSum = String.valueOf(parseInt + 1);
									commentForId.setDigg(dingSum);
									commentForId.setDiggok(1);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}).exe();
		}
	}

	@JavascriptInterface
	public void cmt_add(String id) {
		// 评论回复,判断是否登录
		activity.replyCid = null;
		Comment commentForId = getCommentForId(id);
		String rName = "";
		if (commentForId != null) {
			String nickname = commentForId.getName();
			activity.replyCid = commentForId.getCid();
			String text = commentForId.getContent();
			try {
				if (text.contains("//@")) {
					text = text.substring(0, text.indexOf("//@"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rName = " // @" + nickname + ": " + text;
		}
		activity.replyComment = rName;
		if (activity.mWeiboUser == null && activity.mQihooUser == null) {
			activity.startActivityForResult(new Intent(activity.getApplicationContext(),
					LoginListActivity.class), Joke_Web_Activity.LOGIN_BEFORE_REPLY);
			Toast.makeText(activity.getApplicationContext(), R.string.login_before_comment,
					Toast.LENGTH_SHORT).show();
		} else {
			String jumpUrl = null;
			if (activity.responseBean != null && activity.responseBean.getData() != null) {
				NewsDetail newsDetail = activity.responseBean.getData();
				jumpUrl = newsDetail.getShorturl();
				if (TextUtils.isEmpty(jumpUrl)) {
					jumpUrl = newsDetail.getWapurl();
				}
			}
			if (TextUtils.isEmpty(jumpUrl) && activity.news != null) {
				jumpUrl = activity.news.getU();
			}
			activity.startActivityForResult(new Intent(activity.getApplicationContext(),
					SendCommntActivity.class).putExtra("news", activity.news).putExtra("shortUrl",
					jumpUrl).putExtra("replyCid", activity.replyCid).putExtra("text",
					activity.replyComment), Joke_Web_Activity.SEND_COMMENT_REQUESTCODE);
		}
	}

	@JavascriptInterface
	public void relateClick(String url) {
		if (activity.newsRelateds != null) {
			NewsRelated newsRelated = activity.newsRelateds.getData();
			if (newsRelated != null) {
				ArrayList<Related> relateds = newsRelated.getRelated();
				if (relateds != null) {
					for (Related related : relateds) {
						if (related != null) {
							String relateurl = related.getUrl();
							if (url != null && url.equals(relateurl)) {
								String get3gUrl = related.getUrl();
								String wapUrl = related.getM();
								String title = related.getTitle();
								String nid = related.getNid();
								News news = new News();
								news.setM(wapUrl);
								news.setU(get3gUrl);
								news.setT(title);
								news.setNid(nid);
								news.setN_t(related.getN_t());
								Intent intent = new Intent(activity.getApplicationContext(),
										Joke_Web_Activity.class);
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

	@JavascriptInterface
	public void source() {
		if (activity.news != null) {
			String wurl = activity.news.getU();
			String from = null;
			if (activity.responseBean != null) {
				NewsDetail newsDetail = activity.responseBean.getData();
				if (newsDetail != null) {
					from = newsDetail.getWapurl();
					if (!TextUtils.isEmpty(from)) {
						wurl = from;
					}
				}
			}
			Intent intent = new Intent(activity.getApplicationContext(), Web_Activity.class);
			intent.putExtra("url", wurl);
			activity.startActivity(intent);
		}
	}
}
