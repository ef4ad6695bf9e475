package com.so.news.kandian;

import android.content.Context;
import android.text.TextUtils;

import com.so.news.net.UrlBuilder;
import com.so.news.utils.Constants;

import java.net.URI;

/**
 * Addresses of the kandian calls: the daily list, article details, related news, comments, diggs,
 * topic lists and songs, all under the kandian path of the news host. Like {@link UrlBuilder}, they
 * name the news host and reach the server through its setting.
 */
public class UriUtil {

	/** Where the kandian calls live on the news host. */
	private static final String KANDIAN_PATH = "kandian";

	private static URI action(String action, Object... pairs) {
		Object[] all = new Object[pairs.length + 2];
		all[0] = "a";
		all[1] = action;
		System.arraycopy(pairs, 0, all, 2, pairs.length);
		return UrlBuilder.uri(false, Constants.NEWS_LIST_URL + "/" + KANDIAN_PATH + "/" + Constants.INDEX_PATH, all);
	}

	/** The daily (kandian) list: the newest page, or the page after oldPos. */
	public static URI getDailyNewsUri(String channel, String oldPos, Context context) {
		return action("daily", Constants.C, TextUtils.isEmpty(channel) ? null : channel, "c_pos", oldPos,
				Constants.U, UrlBuilder.getUid(context));
	}

	/** An article's detail; isatlas "1" asks for a photo set, null for an article. */
	public static URI getNewTransUri(Context context, String m, String nid, String url, String isatlas,
			String pdate, String newtrans) {
		if (TextUtils.isEmpty(url) && TextUtils.isEmpty(nid)) {
			return null;
		}
		return action(Constants.NEWSDETAIL, "m", m, "nid", nid, Constants.U, url, "isatlas", isatlas,
				Constants.PD, pdate, "newtrans", newtrans);
	}

	public static URI getNewTransUri(Context context, String m, String nid, String url, String pdate,
			String newtrans) {
		return getNewTransUri(context, m, nid, url, null, pdate, newtrans);
	}

	public static URI getNewsRelatedUri(Context context, String nid, String url, int v_t, int page, int paper,
			String supp) {
		return action("related", "nid", nid, Constants.U, url, "v_t", v_t, "page", page, "paper", paper,
				"supp", supp, "uid", UrlBuilder.getUid(context));
	}

	public static URI getCommentsUri(Context context, String nbid, String nid, String url, String ist, String pos,
			String ish, String len, String hp) {
		return action(Constants.COMMENT, "nbid", nbid, "nid", nid, Constants.U, url, "ist", ist, "pos", pos,
				"ish", ish, Constants.N, len, "hp", hp);
	}

	public static URI getDiggCommentUri(Context context, String cid) {
		return action(Constants.CMTDIGG, "cid", cid, "uid", UrlBuilder.getUid(context));
	}

	public static URI getDiggNewsUri(Context context, int type, String url) {
		return action("diggnews", "type", type, Constants.U, url, "uid", UrlBuilder.getUid(context));
	}

	public static URI getRemarkUri(Context context, String url, String mood) {
		return action("remark", Constants.U, url, "mood", mood, "uid", UrlBuilder.getUid(context));
	}

	public static URI getTopicNewsUri(Context context, String nid, int p, int len, String c_pos) {
		return action("topicnews", "nid", nid, "p", p, Constants.N, len, "c_pos", c_pos);
	}

	public static URI getSongUri(String id, Context context) {
		return action("song", "id", id);
	}
}
