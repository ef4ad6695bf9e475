package com.so.news.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.activity.Application;
import com.so.news.activity.LoginListActivity;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.Channel;
import com.so.news.model.Dynamic;
import com.so.news.model.News;
import com.so.news.model.ResponseBean;
import com.so.news.model.Result;
import com.so.news.model.SpecficSubscrbe;
import com.so.news.model.Subscribed;
import com.so.news.net.HttpHelper;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.SpecificTopicOfflineDownloadTask;
import com.so.news.utils.Constants;
import com.so.news.utils.ToastHelper;

import org.apache.http.HttpResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared helpers: the channel lists, network state, times, the file caches of
 * articles, comments, related news, topics and subscriptions, favourites, and the sign-in
 * cookies and expiry handling.
 */
public class NewsUtils {
	private static final String KEY_D_CHANNELS = "dChannels";
	private static final String KEY_U_CHANNELS = "uChannels";
	private static final String KEY_FAVORS = "favor_list";
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DIR_DETAIL = "detail";
	private static final String DIR_COMMENT = "cmt";
	private static final String DIR_RELATED = "related";
	private static final String DIR_PAGE = "page";
	private static final String DIR_SUBSCRIBE = "subscribe";

	// ---- channels ----

	private static Channel channel(String id, String title) {
		Channel channel = new Channel();
		channel.setId(id);
		channel.setTitle(title);
		channel.setRes_ic_id(R.drawable.offline_channel_icon);
		return channel;
	}

	/** The channels a new user has on the home screen, in order. The first two can't be removed. */
	public static ArrayList<Channel> getDefaultChannels() {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		channels.add(channel("", "推荐"));
		channels.add(channel("domestic", "国内"));
		channels.add(channel("international", "国际"));
		channels.add(channel("social", "社会"));
		channels.add(channel("fun", "娱乐"));
		channels.add(channel("sport", "体育"));
		channels.add(channel("it", "科技"));
		channels.add(channel("economy", "财经"));
		channels.add(channel("local", "本地"));
		channels.add(channel("rank", "排行"));
		channels.add(channel("img", "图片"));
		channels.add(channel("funny", "搞笑"));
		channels.add(channel("topic", "专题"));
		return channels;
	}

	/** The channels a new user can add. */
	static ArrayList<Channel> getDefaultMoreChannels() {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		channels.add(channel("kandian", "看点"));
		channels.add(channel("militery", "军事"));
		channels.add(channel("car", "汽车"));
		channels.add(channel("estate", "房产"));
		channels.add(channel("education", "教育"));
		channels.add(channel("health", "健康"));
		channels.add(channel("women", "女性"));
		channels.add(channel("baby", "育儿"));
		channels.add(channel("travel", "旅游"));
		channels.add(channel("game", "游戏"));
		channels.add(channel("science", "科学"));
		channels.add(channel("lishi", "历史"));
		return channels;
	}

	/** Every channel the app knows, shown and not shown. */
	public static ArrayList<Channel> getChannels() {
		ArrayList<Channel> channels = getDefaultChannels();
		channels.addAll(getDefaultMoreChannels());
		return channels;
	}

	/**
	 * The saved channels, else the fallback. A channel without an icon of its own (the server's
	 * channels bring none) gets the plain channel icon.
	 */
	private static ArrayList<Channel> readChannels(Context context, String key, ArrayList<Channel> fallback) {
		ArrayList<Channel> channels = fallback;
		String json = AppPrefs.getString(context, key);
		if (!TextUtils.isEmpty(json)) {
			try {
				ArrayList<Channel> saved = new Gson().fromJson(json, new TypeToken<ArrayList<Channel>>() {
				}.getType());
				if (saved != null) {
					channels = saved;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (Channel channel : channels) {
			if (channel.getRes_ic_id() == 0) {
				channel.setRes_ic_id(R.drawable.offline_channel_icon);
			}
		}
		return channels;
	}

	/** The user's channels in the user's order: as saved ("dChannels"), else the defaults. */
	public static ArrayList<Channel> getDChannels(Context context) {
		return readChannels(context, KEY_D_CHANNELS, getDefaultChannels());
	}

	/** The channels the user can add: as saved ("uChannels"), else the defaults. */
	public static ArrayList<Channel> getUChannels(Context context) {
		return readChannels(context, KEY_U_CHANNELS, getDefaultMoreChannels());
	}

	public static ArrayList<Channel> getSubscribedChannels(Context context) {
		return getDChannels(context);
	}

	public static ArrayList<Channel> getUnsubscribedChannels(Context context) {
		return getUChannels(context);
	}

	public static ArrayList<Channel> getDynamicChannels(Context context) {
		return getDChannels(context);
	}

	/** The channel of the recommended list, the first of the user's channels. */
	public static Channel getCurrentChannel() {
		Context context = Application.getInstance();
		ArrayList<Channel> channels = context == null ? getDefaultChannels() : getDChannels(context);
		return channels.isEmpty() ? null : channels.get(0);
	}

	/** The title of a channel id; the id itself when the channel is unknown. */
	public static String getChannelName(Context context, String channelId) {
		List<Channel> all = new ArrayList<Channel>(getDChannels(context));
		all.addAll(getUChannels(context));
		for (Channel channel : all) {
			if (channel.getId() != null && channel.getId().equals(channelId)) {
				return channel.getTitle();
			}
		}
		return channelId;
	}

	// ---- network ----

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkUnavailable(Context context) {
		return !isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiConnected(Context context) {
		return isWifi(context);
	}

	/** Connected, but not over Wi-Fi (2G/3G/4G). */
	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		return isMobileNetwork(context);
	}

	public static boolean isMobileNet(Context context) {
		return isMobileNetwork(context);
	}

	/** True when offline downloads must wait: they run over Wi-Fi only. */
	public static boolean isOffline(Context context) {
		return !isWifi(context);
	}

	/** Downloading for offline reading over mobile data asks first. */
	public static boolean needOfflineConfirm(Context context) {
		return !isWifi(context);
	}

	/** Pictures are not fetched on mobile data while "no pictures on 2G/3G" is on. */
	public static boolean isDownloadRestricted(Context context) {
		return isMobileNetwork(context) && AppPrefs.isNoImageOn2G3G(context);
	}

	/** Whether the offline download of topic pages is running now. */
	public static boolean isDownloadingTopics(Context context) {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SpecificTopicOfflineDownloadTask && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSdcardAvailable() {
		return BaseUtil.isMounted();
	}

	// ---- times ----

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/** A time as the server writes it, "yyyy-MM-dd HH:mm:ss". */
	public static String formatTime(long time) {
		return format(TIME_FORMAT).format(new Date(time));
	}

	public static String formatTime(String time) {
		long millis = parseTime(time);
		return millis == 0 ? time : formatDate(millis);
	}

	/** How long ago a time was, for lists: "刚刚", "5分钟前", "3小时前", else the day "MM-dd". */
	public static String formatDate(long time) {
		long delta = System.currentTimeMillis() - time;
		if (delta < 60 * 1000L) {
			return "刚刚";
		}
		if (delta < 60 * 60 * 1000L) {
			return delta / (60 * 1000L) + "分钟前";
		}
		if (delta < 24 * 60 * 60 * 1000L) {
			return delta / (60 * 60 * 1000L) + "小时前";
		}
		return format("MM-dd").format(new Date(time));
	}

	public static String formatDate(String time) {
		long millis = parseTime(time);
		return millis == 0 ? (time == null ? "" : time) : formatDate(millis);
	}

	public static String formatDateTime(long time) {
		return format("MM-dd HH:mm").format(new Date(time));
	}

	public static String formatPublishDate(String time) {
		return formatDate(time);
	}

	/**
	 * A time in milliseconds from a server time: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
	 * seconds or milliseconds; 0 when it can't be read.
	 */
	public static long parseTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		String text = time.trim();
		if (TextUtils.isDigitsOnly(text)) {
			try {
				long value = Long.parseLong(text);
				return value < 100000000000L ? value * 1000 : value;
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		for (String pattern : new String[] { TIME_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				return format(pattern).parse(text).getTime();
			} catch (ParseException e) {
				// try the next form
			}
		}
		return 0;
	}

	public static long parseTimeMillis(String time) {
		return parseTime(time);
	}

	public static long parsePublishTime(String time) {
		return parseTime(time);
	}

	public static long getTimeMillis(String time) {
		return parseTime(time);
	}

	public static long toMillis(String time) {
		return parseTime(time);
	}

	/** True when more than interval milliseconds have passed since time. */
	public static boolean isExpired(long time, long interval) {
		return System.currentTimeMillis() - time > interval;
	}

	public static boolean isTimeout(long time, long interval) {
		return isExpired(time, interval);
	}

	public static boolean isTimeExpired(long time, long interval) {
		return isExpired(time, interval);
	}

	public static boolean isSameDay(long time1, long time2) {
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(time1);
		Calendar second = Calendar.getInstance();
		second.setTimeInMillis(time2);
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}

	/** The day of a time, "yyyy-MM-dd", to group a list by day. */
	public static String getDayKey(String time) {
		long millis = parseTime(time);
		return millis == 0 ? "" : format("yyyy-MM-dd").format(new Date(millis));
	}

	// ---- places ----

	private static String strip(String name, String... suffixes) {
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		String text = name.trim();
		for (String suffix : suffixes) {
			if (text.length() > suffix.length() && text.endsWith(suffix)) {
				return text.substring(0, text.length() - suffix.length());
			}
		}
		return text;
	}

	/** A province name without its "省/市/自治区" ending, as the city tables write it. */
	public static String normalizeProvince(String province) {
		return strip(province, "壮族自治区", "回族自治区", "维吾尔自治区", "自治区", "特别行政区", "省", "市");
	}

	public static String normalizeCity(String city) {
		return strip(city, "市", "地区", "盟");
	}

	public static String normalizeDistrict(String district) {
		return strip(district, "区", "县", "市");
	}

	public static String formatProvince(String province) {
		return normalizeProvince(province);
	}

	public static String formatCity(String city) {
		return normalizeCity(city);
	}

	public static String formatDistrict(String district) {
		return normalizeDistrict(district);
	}

	/** "province city", or only one of them when the city is the province (Beijing) or one is missing. */
	public static String buildCityName(String province, String city) {
		String p = normalizeProvince(province);
		String c = normalizeCity(city);
		if (TextUtils.isEmpty(c) || c.equals(p)) {
			return p;
		}
		return TextUtils.isEmpty(p) ? c : p + " " + c;
	}

	/** The weather code of a city, from the city table; null when it is not there. */
	public static String getCityAreaCode(String province, String city) {
		Context context = Application.getInstance();
		if (context == null) {
			return null;
		}
		com.so.news.db.CityDBHelper helper = new com.so.news.db.CityDBHelper(context);
		try {
			return helper.getCityCode(normalizeProvince(province), normalizeCity(city), null);
		} finally {
			helper.close();
		}
	}

	// ---- addresses and pictures ----

	/** The "m" parameter of an article address, or null. */
	public static String getMFromUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			return Uri.parse(url).getQueryParameter("m");
		} catch (Exception e) {
			return null;
		}
	}

	/** The "title" parameter of a page address, or null. */
	public static String getTitle(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			return Uri.parse(url).getQueryParameter("title");
		} catch (Exception e) {
			return null;
		}
	}

	/** The site an address belongs to: its host without "www.". */
	public static String getSource(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return "";
		}
		return host.startsWith("www.") ? host.substring(4) : host;
	}

	/** A picture address sized for the screen, see {@link BaseUtil#getDmfdUrl}. */
	public static String getFitImageUrl(String url, float ratio, int mode, int width) {
		return BaseUtil.getDmfdUrl(url, ratio, mode, width);
	}

	public static String resizeImageUrl(String url, float ratio, int mode, int width) {
		return getFitImageUrl(url, ratio, mode, width);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap, boolean canRecycle) {
		return StreamUtils.bmp2ByteArray100(bitmap, canRecycle);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** The first page of the user's own comments as last loaded (the cache of the comments screen). */
	public static List<Dynamic> getImageLoader(Context context) {
		return parse(AppPrefs.getCommentCache(context), new TypeToken<ArrayList<Dynamic>>() {
		});
	}

	/** The external storage root, ending in "/". */
	public static String getRootPath() {
		return BaseUtil.getSDCardPath();
	}

	public static String getStoragePath() {
		return getRootPath();
	}

	/** A file name for an address: the MD5 of it. */
	public static String toFileName(String url) {
		String name = BaseUtil.getMD5code(url);
		return name == null ? "" : name;
	}

	// ---- file caches ----

	private static String read(String key, String dir) {
		return TextUtils.isEmpty(key) ? null : BaseUtil.getJsonFromFile(key, dir);
	}

	private static boolean write(String key, String json, String dir) {
		return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(json) && BaseUtil.saveJsonToFile(key, json, dir);
	}

	private static <T> T parse(String json, TypeToken<T> type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, type.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getNewsDetail(Context context, String url) {
		return read(url, DIR_DETAIL);
	}

	public static boolean saveNewsDetail(Context context, String url, String json) {
		return write(url, json, DIR_DETAIL);
	}

	public static void saveNewsDetailCache(Context context, String url, String json) {
		saveNewsDetail(context, url, json);
	}

	public static boolean hasNewsDetail(Context context, String url) {
		return !TextUtils.isEmpty(getNewsDetail(context, url));
	}

	public static ResponseBean<NewsDetail> getCachedDetail(Context context, String url) {
		return parse(getNewsDetail(context, url), new TypeToken<ResponseBean<NewsDetail>>() {
		});
	}

	public static ResponseBean<NewsDetail> getCachedNewsDetail(Context context, String url) {
		return getCachedDetail(context, url);
	}

	public static String getCachedComments(Context context, String url) {
		return read(url, DIR_COMMENT);
	}

	public static void saveComments(Context context, String url, String json) {
		write(url, json, DIR_COMMENT);
	}

	public static String getCachedRelated(Context context, String url) {
		return read(url, DIR_RELATED);
	}

	public static void saveRelated(Context context, String url, String json) {
		write(url, json, DIR_RELATED);
	}

	public static void saveRelatedNews(Context context, String url, String json) {
		saveRelated(context, url, json);
	}

	public static void saveCachedRelated(Context context, String url, String json) {
		saveRelated(context, url, json);
	}

	public static String getCachedPage(Context context, String url) {
		return read(url, DIR_PAGE);
	}

	public static void saveTopicPage(Context context, String url, String page) {
		write(url, page, DIR_PAGE);
	}

	public static void saveTopic(Context context, String url, String json) {
		write(url, json, Constants.TOP_DIR);
	}

	/** Whether a page of this address is in the cache. */
	public static boolean isCached(Context context, String key) {
		return !TextUtils.isEmpty(read(key, DIR_PAGE));
	}

	public static void saveCache(Context context, String key, String content) {
		write(key, content, DIR_PAGE);
	}

	public static Result<List<Dynamic>> getCachedDynamics(Context context, String key) {
		return parse(read(key, DIR_PAGE), new TypeToken<Result<List<Dynamic>>>() {
		});
	}

	// ---- subscriptions ----

	public static ArrayList<Subscribed> getCachedSubscribed(Context context, String key) {
		return parse(AppPrefs.getString(context, key), new TypeToken<ArrayList<Subscribed>>() {
		});
	}

	public static ArrayList<Subscribed> getSubscribedList(Context context, String key) {
		return getCachedSubscribed(context, key);
	}

	private static final String KEY_MY_SUBS = "mysubs_list";

	/** Puts a newly subscribed source at the head of the cached "my subscriptions" list. */
	public static void saveSubscribed(Context context, Subscribed subscribed) {
		if (subscribed == null) {
			return;
		}
		List<Subscribed> list = getCachedSubscribed(context, KEY_MY_SUBS);
		if (list == null) {
			list = new ArrayList<Subscribed>();
		}
		removeDomain(list, subscribed.getDomain());
		list.add(0, subscribed);
		AppPrefs.putString(context, KEY_MY_SUBS, new Gson().toJson(list));
	}

	/** Takes an unsubscribed source out of the cached "my subscriptions" list. */
	public static void removeSubscribed(Context context, String domain) {
		List<Subscribed> list = getCachedSubscribed(context, KEY_MY_SUBS);
		if (list != null && removeDomain(list, domain)) {
			AppPrefs.putString(context, KEY_MY_SUBS, new Gson().toJson(list));
		}
	}

	public static void removeSubscribe(Context context, String domain) {
		removeSubscribed(context, domain);
	}

	private static boolean removeDomain(List<Subscribed> list, String domain) {
		boolean removed = false;
		for (Iterator<Subscribed> it = list.iterator(); it.hasNext();) {
			Subscribed item = it.next();
			if (item != null && item.getDomain() != null && item.getDomain().equals(domain)) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	public static void saveSubscribe(Context context, String site, String json) {
		write(site, json, DIR_SUBSCRIBE);
	}

	public static void saveSpecificSubscribeNews(Context context, String site, String json) {
		saveSubscribe(context, site, json);
	}

	public static SpecficSubscrbe loadSpecificSubscribe(Context context, String site) {
		return parse(read(site, DIR_SUBSCRIBE), new TypeToken<SpecficSubscrbe>() {
		});
	}

	// ---- favourites ----

	/** The favourites list as it was last loaded. */
	public static void saveNews(Context context, List<News> news) {
		AppPrefs.putString(context, KEY_FAVORS, news == null ? null : new Gson().toJson(news));
	}

	public static ArrayList<News> loadNews(Context context) {
		return parse(AppPrefs.getString(context, KEY_FAVORS), new TypeToken<ArrayList<News>>() {
		});
	}

	/** The addresses of the favourites, one per line. */
	public static String getFavors(Context context) {
		List<News> favors = loadNews(context);
		StringBuilder sb = new StringBuilder();
		if (favors != null) {
			for (News news : favors) {
				if (news != null && news.getU() != null) {
					sb.append(news.getU()).append('\n');
				}
			}
		}
		return sb.toString();
	}

	public static String getFavorUrls(Context context) {
		return getFavors(context);
	}

	public static String getLocalFavors(Context context) {
		return getFavors(context);
	}

	public static boolean containsUrl(String urls, String url) {
		if (TextUtils.isEmpty(urls) || TextUtils.isEmpty(url)) {
			return false;
		}
		for (String line : urls.split("\n")) {
			if (line.equals(url)) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsFavor(String urls, String url) {
		return containsUrl(urls, url);
	}

	/** The id a favourite is kept under: the news id, else the MD5 of its address. */
	public static String getFavorKey(News news) {
		if (news == null) {
			return null;
		}
		return !TextUtils.isEmpty(news.getNid()) ? news.getNid() : toFileName(news.getU());
	}

	public static String favorId(News news) {
		return getFavorKey(news);
	}

	public static String getFavorId(News news) {
		return getFavorKey(news);
	}

	public static String getNewsId(News news) {
		return getFavorKey(news);
	}

	/** What the favourites server keeps of a news item: its fields as JSON. */
	public static String getFavorValue(News news) {
		return news == null ? null : new Gson().toJson(news);
	}

	public static String getFavorData(News news) {
		return getFavorValue(news);
	}

	public static String getFavorContent(News news) {
		return getFavorValue(news);
	}

	public static String getFavorUrl(News news) {
		return getFavorKey(news);
	}

	public static String getFavorImage(News news) {
		return getFavorValue(news);
	}

	public static String getFavorInfo(News news) {
		return getFavorValue(news);
	}

	public static String favorUrl(News news) {
		return getFavorValue(news);
	}

	public static String getNewsUrl(News news) {
		return getFavorValue(news);
	}

	// ---- sign-in ----

	/** The sex code the news server keeps: 1 male ("m"), 2 female ("f"), 0 unknown. */
	public static int getGenderCode(String gender) {
		if ("m".equals(gender)) {
			return 1;
		}
		return "f".equals(gender) ? 2 : 0;
	}

	public static String getCookieQ(HttpResponse response) {
		return HttpHelper.getCookie(response, "Q");
	}

	public static String getCookieT(HttpResponse response) {
		return HttpHelper.getCookie(response, "T");
	}

	public static String getQCookie(HttpResponse response) {
		return getCookieQ(response);
	}

	public static String getTCookie(HttpResponse response) {
		return getCookieT(response);
	}

	/** Opens the sign-in screen. */
	public static void gotoLogin(Activity activity) {
		if (activity != null) {
			activity.startActivity(new Intent(activity, LoginListActivity.class));
		}
	}

	public static void showLoginPrompt(Activity activity) {
		gotoLogin(activity);
	}

	public static void checkLogin(Activity activity) {
		gotoLogin(activity);
	}

	/** The server refused the sign-in (status 103): both sign-ins are cleared and the user signs in again. */
	public static void clearLogin(Activity activity) {
		if (activity == null) {
			return;
		}
		AppPrefs.clearWeiboAuth(activity);
		AppPrefs.clearQihooUser(activity);
		ToastHelper.getInstance(activity).show("登录已失效，请重新登录");
		gotoLogin(activity);
	}

	public static void onSessionInvalid(Activity activity) {
		clearLogin(activity);
	}

	public static void onLoginExpired(Activity activity) {
		clearLogin(activity);
	}

	public static void handleSessionExpired(Activity activity) {
		clearLogin(activity);
	}

	public static void handleSessionInvalid(Activity activity) {
		clearLogin(activity);
	}
}
