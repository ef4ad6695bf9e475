package com.so.news.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.Constants;
import com.so.news.utils.LoginConstant;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Builds the addresses of the app's server calls from the hosts in {@link Constants}. The one
 * setting of the app, the system property {@value #SERVER_SETTING}, names the server that stands
 * for all of those hosts; {@link #toServer(String)} points every request at it.
 */
public class UrlBuilder {
	public static final String SERVER_SETTING = "newsapp.server";
	public static final String DEFAULT_SERVER = "http://localhost:8080";
	/** The path under the server where this app's endpoints live. */
	public static final String SERVER_PATH = "/sonews";

	private static final String LIST_HOST = Constants.NEWS_LIST_URL;
	private static final String DETAIL_HOST = Constants.NEWS_DETAIL_URL;
	private static final String API_HOST = Constants.CLASSES_URL;
	private static final String STATS_HOST = Constants.NEWS_RECOMMEND_INFO_URL;
	private static final String APP_FROM = "newsapp";

	/** The base address of the server the setting names, without a trailing slash. */
	public static String server() {
		String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
		return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
	}

	/**
	 * Points an address of one of the app's hosts at the server: the scheme and host are replaced
	 * by the server's base address and {@link #SERVER_PATH}; path and query stay. An address
	 * already on the server, and any address that is not http(s), is kept.
	 */
	public static String toServer(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		String server = server();
		if (url.startsWith(server + "/")) {
			return url;
		}
		if (!url.startsWith(Constants.PROTOCOL + "://") && !url.startsWith(Constants.PROTOCOL_HTTPS + "://")) {
			return url;
		}
		int scheme = url.indexOf("://");
		int path = url.indexOf('/', scheme + 3);
		int query = url.indexOf('?', scheme + 3);
		if (path < 0 || (query >= 0 && query < path)) {
			path = query;
		}
		String rest = path < 0 ? "/" : url.substring(path);
		if (rest.startsWith("?")) {
			rest = "/" + rest;
		}
		return server + SERVER_PATH + rest;
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value, Constants.ENCODING);
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** http(s)://hostAndPath?k1=v1&k2=v2; pairs whose value is null are left out. */
	public static URI uri(boolean https, String hostAndPath, Object... pairs) {
		StringBuilder sb = new StringBuilder(https ? Constants.PROTOCOL_HTTPS : Constants.PROTOCOL);
		sb.append("://").append(hostAndPath);
		char separator = hostAndPath.indexOf('?') < 0 ? '?' : '&';
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (pairs[i + 1] == null) {
				continue;
			}
			sb.append(separator).append(pairs[i]).append('=').append(encode(String.valueOf(pairs[i + 1])));
			separator = '&';
		}
		return URI.create(sb.toString());
	}

	private static URI list(String action, Object... pairs) {
		Object[] all = new Object[pairs.length + 4];
		all[0] = "a";
		all[1] = action;
		all[2] = Constants.APP;
		all[3] = APP_FROM;
		System.arraycopy(pairs, 0, all, 4, pairs.length);
		return uri(false, LIST_HOST + "/" + Constants.INDEX_PATH, all);
	}

	// ---- identity of the device and the user ----

	/** A stable id of this installation. */
	public static String deviceId(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TextUtils.isEmpty(id) ? "0000000000000000" : id;
	}

	public static String getClientId(Context context) {
		return deviceId(context);
	}

	/** The id of the signed-in user: the Weibo uid, else the 360 qid, else the device id. */
	public static String getUid(Context context) {
		Oauth2AccessToken token = AppPrefs.getWeiboToken(context);
		if (token != null && !TextUtils.isEmpty(token.getUid())) {
			return token.getUid();
		}
		LoginUser user = AppPrefs.getLoginUser(context);
		if (user != null && !TextUtils.isEmpty(user.getQid())) {
			return user.getQid();
		}
		return deviceId(context);
	}

	/** The token of the signed-in user, or "" when nobody is signed in. */
	public static String getToken(Context context) {
		Oauth2AccessToken token = AppPrefs.getWeiboToken(context);
		if (token != null && !TextUtils.isEmpty(token.getToken())) {
			return token.getToken();
		}
		LoginUser user = AppPrefs.getLoginUser(context);
		if (user != null && !TextUtils.isEmpty(user.getT())) {
			return user.getT();
		}
		return "";
	}

	private static String loginType(Context context) {
		if (AppPrefs.getWeiboUser(context) != null) {
			return Constants.TP_WEIBO;
		}
		return AppPrefs.getLoginUser(context) != null ? Constants.TP_QIHOO : Constants.TP_NONE;
	}

	// ---- channels and news lists ----

	public static URI channelUrl(Context context) {
		return uri(false, Constants.CHECK_CHANNEL_URL + "/" + Constants.CHECK_CHANNEL_PATH);
	}

	public static URI channelsUrl(Context context) {
		return list("channels");
	}

	public static URI classesUrl(Context context) {
		return uri(false, API_HOST + "/" + Constants.CLASSES_PATH);
	}

	public static URI channelNewsUrl(Context context, String channelId, int len, String posID, boolean https) {
		return list("list", Constants.C, channelId, Constants.N, len, "c_pos", posID);
	}

	public static URI newsListUri(Context context, String channelId, int len, String posID, long from, long to,
			boolean https) {
		return list("list", Constants.C, channelId, Constants.N, len, "c_pos", posID, Constants.F, from, Constants.TO, to);
	}

	public static URI specialChannelListUri(Context context, String channelId, int len, String posID, boolean https) {
		return channelNewsUrl(context, channelId, len, posID, https);
	}

	/** Fresh items of a channel; with down set, the items older than "to". */
	public static URI youLikeUrl(Context context, String channelId, int len, String down, long from, long to,
			boolean https) {
		return list(Constants.YOULIKE, Constants.C, channelId, Constants.N, len, Constants.DOWN, down,
				Constants.F, from == 0 ? null : from, Constants.TO, to == 0 ? null : to, Constants.U, getUid(context));
	}

	public static URI buildRank(Context context, int type) {
		return list("rank", "type", type);
	}

	public static URI dislikeUrl(Context context, String url, String nt) {
		return list("dislike", Constants.U, url, "n_t", nt, "uid", getUid(context));
	}

	public static URI getNewsInfoUrl(String urls, boolean https, boolean withCount) {
		return list("newsinfo", "urls", urls);
	}

	public static URI buildInterests(Context context) {
		return list("interests", "uid", getUid(context));
	}

	// ---- article, related news, comments, favourites ----

	public static URI newsDetailUri(Context context, String m, String u, boolean isTuji) {
		if (TextUtils.isEmpty(u)) {
			return null;
		}
		return uri(false, DETAIL_HOST + "/" + Constants.INDEX_PATH, "a", Constants.NEWSDETAIL, "m", m, Constants.U, u,
				"tj", isTuji ? 1 : 0);
	}

	public static URI buildNewsDetail(Context context, String m, String u, boolean isTuji) {
		return newsDetailUri(context, m, u, isTuji);
	}

	public static URI getRelatedNewsUri(Context context, String nid, String url, int netType, int page) {
		return list("related", "nid", nid, Constants.U, url, "net", netType, "page", page, "uid", getUid(context));
	}

	public static URI buildComment(Context context, String nid, String url, String pos, String len, int netType) {
		return list(Constants.COMMENT, "nid", nid, Constants.U, url, "pos", pos, Constants.N, len, "net", netType);
	}

	public static URI getSendCommentUri(Context context, String nid, String url, String content, String replyCid,
			int netType, int from, String fid, int fp) {
		return list(Constants.CMTADD, "nid", nid, Constants.U, url, "content", content, "cid", replyCid,
				"net", netType, Constants.FROM, from, "fid", fid, "fp", fp, "uid", getUid(context),
				Constants.TP, loginType(context), Constants.TOKEN, getToken(context));
	}

	public static URI dingUrl(Context context, String cid) {
		return list(Constants.CMTDIGG, "cid", cid, "uid", getUid(context));
	}

	public static URI getSupportUri(Context context, String t, String url, int n_t) {
		return list(Constants.SUPPORT, Constants.T, t, Constants.U, url, "n_t", n_t, "uid", getUid(context));
	}

	public static URI operateFavorsUri(Context context, String nids, String newsids, int operation, int newsTag) {
		return list(Constants.FAVOR, "nids", nids, "data", newsids, "op", operation, "n_t", newsTag,
				"uid", getUid(context), Constants.TP, loginType(context), Constants.TOKEN, getToken(context));
	}

	public static URI isFavoredUrl(Context context, Object nids) {
		return list(Constants.ISFAVOR, "nids", nids, "uid", getUid(context));
	}

	public static URI buildFavorList(Context context, int offset, int len) {
		return list(Constants.MYFAVORS, "pos", offset, Constants.N, len, "uid", getUid(context),
				Constants.TP, loginType(context), Constants.TOKEN, getToken(context));
	}

	// ---- the user's feed and counts ----

	public static URI buildDynamic(Context context, String pos, int rows, String muid, String mtp, String feedType) {
		return list("dynamic", "pos", pos, Constants.N, rows, "muid", muid, "mtp", mtp, "type", feedType,
				"uid", getUid(context));
	}

	public static URI diggDynamicUrl(Context context, String fid, String nid, int fp) {
		return list("dyndigg", "fid", fid, "nid", nid, "fp", fp, "uid", getUid(context));
	}

	public static URI deleteDynamicsUrl(Context context, String fids) {
		return list("dyndel");
	}

	public static URI ccsUrl(Context context, String uid, String type) {
		return list("ccs", "uid", uid, Constants.TP, type);
	}

	public static URI shareTagUri(Context context, News news, String uid, int loginType) {
		return list("sharetag", Constants.U, news.getU(), "nid", news.getNid(), "uid", uid, Constants.TP, loginType);
	}

	/** Tells the news server about a Weibo or 360 sign-in (posted form). */
	public static URI loginUrl() {
		return list("login");
	}

	// ---- subscriptions, topics, search ----

	public static URI buildMySubscribe(Context context, int pos, int count) {
		return list("mysubs", "pos", pos, Constants.N, count, "uid", getUid(context));
	}

	public static URI getRecommendSubsUrl(Context context) {
		return uri(false, Constants.SUB_HOT_URL + "/" + Constants.SUB_HOT_PATH);
	}

	public static URI getSubscribeByCategoryUrl(Context context, String cls) {
		return uri(false, API_HOST + "/" + Constants.SUBSCRIBE_PATH, "a", "subs", "cls", cls, "uid", getUid(context));
	}

	public static URI getSpecificSubscribeUrl(Context context, int p, int n, String site) {
		return list("site", "p", p, Constants.N, n, "site", site, "uid", getUid(context));
	}

	public static URI subscribeUri(Context context, String site, String act) {
		return list("subscribe", "site", site, "act", act, "uid", getUid(context));
	}

	public static URI getSearchSubsUri(Context context, String q) {
		return list("searchsubs", "q", q);
	}

	public static URI getTopicUrl(Context context) {
		return uri(false, Constants.HOT_NEWS_URL + "/" + Constants.HOT_NEWS_PATH);
	}

	public static URI buildKeywords(Context context, String key) {
		return uri(false, Constants.HOT_NEWS_URL + "/" + Constants.KEYWORDS_PATH, "key", key);
	}

	public static URI getSpecificTopicUrl(Context context, String tid) {
		if (TextUtils.isEmpty(tid)) {
			return null;
		}
		return uri(false, Constants.SPECFIC_TOPIC_LIST_URL + "/" + Constants.SPECFIC_TOPIC_PATH, "a", "topic",
				"tid", tid);
	}

	/** The page of one hot topic. */
	public static URI getTopicNewsUri(Context context, String id, String flag, String ltitle) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		return uri(true, Constants.SPECFIC_TOPIC_LIST_URL + "/" + Constants.SPECFIC_TOPIC_PATH, "a", "topicpage",
				"id", id, "flag", flag, "title", ltitle);
	}

	public static URI buildTopicUri(Context context, String id, String flag, String ltitle) {
		return getTopicNewsUri(context, id, flag, ltitle);
	}

	public static URI getSearchUri(String key, String offset, String limit) {
		return uri(false, Constants.NEWS_SEARCH_API_URL + "/" + Constants.NEWS_SEARCH_PATH, "q", key, "offset", offset,
				"limit", limit, "src", APP_FROM, "f", "json");
	}

	public static URI getSuggestUrl(Context context, String word) {
		return uri(false, Constants.SUGGEST_URL, Constants.SUGGEST_PATH, word, Constants.CALLBACK, "suggest");
	}

	public static URI weatherUrl(Context context, String code) {
		return uri(false, Constants.WEATHER_URL + "/" + Constants.WEATHER_PATH, "code", code);
	}

	// ---- app ----

	public static URI getUpdateInfoUrl(Context context) {
		return uri(false, Constants.CHECK_UPDATE_URL + "/" + Constants.CHECK_UPDATE_PATH);
	}

	public static URI agreementUrl() {
		return uri(false, Constants.AGREEMENT_HOST + "/" + Constants.AGREEMENT_PATH);
	}

	public static URI getFeedbackUri(Context context) {
		return uri(false, Constants.FEEDBACK_API_URL + "/" + Constants.FEEDBACK_PATH, "a", "feedback",
				"uid", getUid(context));
	}

	public static URI getCrashLogUri(Context context) {
		return uri(false, Constants.FEEDBACK_API_URL + "/" + Constants.FEEDBACK_PATH, "a", "crash",
				"uid", getUid(context));
	}

	// ---- statistics beacons ----

	public static URI eventUrl(Context context, String url, String event) {
		return uri(false, STATS_HOST + "/" + Constants.NEWS_RECOMMEND_INFO_PATH, "id", url, "event", event,
				"uid", getUid(context));
	}

	public static URI getTongjiUri(Context context, String newsUrl, String duration, String msgID, String url) {
		return uri(false, STATS_HOST + "/" + Constants.NEWS_TONGJI_PATH, Constants.U, newsUrl, "d", duration,
				"msg", msgID, "ref", url, "uid", getUid(context));
	}

	public static URI recommendNewsUri(Context context, String url, String type, String from, String comment,
			String title) {
		return uri(false, STATS_HOST + "/" + Constants.NEWS_RECOMMEND_INFO_PATH, Constants.U, url, "type", type,
				Constants.FROM, from, "c", comment, Constants.T, title, "uid", getUid(context));
	}

	// ---- Weibo ----

	public static URI userInfoUrl(String uid, String token) {
		return uri(true, Constants.SINA_API_URL + "/" + Constants.SINA_API_USER, "uid", uid, "access_token", token);
	}

	public static URI getShareToSinaWeiboUri() {
		return uri(true, Constants.UPLOAD_SINA_API_URL + "/" + Constants.UPLOAD_SINA_API);
	}

	// ---- 360 account ----

	private static URI passport(boolean https, String method, Object... pairs) {
		Object[] all = new Object[pairs.length + 6];
		all[0] = LoginConstant.KEY_METHOD;
		all[1] = method;
		all[2] = LoginConstant.KEY_FROM;
		all[3] = LoginConstant.FROM;
		all[4] = LoginConstant.KEY_FORMAT;
		all[5] = "json";
		System.arraycopy(pairs, 0, all, 6, pairs.length);
		return uri(https, LoginConstant.LOGIN_URL + "/" + LoginConstant.LOGIN_PATH, all);
	}

	public static URI loginUrl(Context context, String username, String password, boolean https) {
		return passport(https, LoginConstant.METHOD_LOGIN, LoginConstant.KEY_ACCOUNT, username,
				LoginConstant.KEY_PASSWORD, password, LoginConstant.KEY_IS_KEEP_ALIVE, LoginConstant.DEFAULT_ALIVE);
	}

	public static URI getRegisterUri(Context context, String account, String password, String smscode, String type,
			boolean https) {
		return passport(https, LoginConstant.METHOD_REGISTER, LoginConstant.KEY_ACCOUNT, account,
				LoginConstant.KEY_PASSWORD, password, LoginConstant.KEY_SMSCODE, smscode, LoginConstant.KEY_TYPE, type);
	}

	public static URI getSmsUri(Context context, String mobile, boolean https) {
		return passport(https, "CommonAccount.sendSmsCode", "mobile", mobile);
	}

	public static URI nickNameUrl(Context context, String nickname) {
		return passport(false, LoginConstant.METHOD_CHANGE_NICKNAME, LoginConstant.KEY_NICK_NAME, nickname);
	}

	public static URI photoUrl(Context context, String headType) {
		return passport(false, LoginConstant.METHOD_CHANGE_PHOTO, LoginConstant.KEY_HEAD_TYPE, headType);
	}

	public static URI profileUrl(Context context, String qid, String json, boolean https) {
		return passport(https, LoginConstant.METHOD_MODIFY, "qid", qid, LoginConstant.KEY_FIELDS_DATA, json);
	}
}
