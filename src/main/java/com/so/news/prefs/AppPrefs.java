package com.so.news.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.kandian.SharePreferenceUtil;
import com.so.news.model.Channel;
import com.so.news.model.City;
import com.so.news.model.LoginUser;
import com.so.news.model.Subscribe;
import com.so.news.model.User;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Queue;

/**
 * The app's stored settings and small caches, in the preference file {@value #FILE}. Night mode,
 * refresh times, the shortcut flag and the Weibo user live in
 * {@link SharePreferenceUtil}'s files and are read from there, so each value has one key.
 */
public class AppPrefs {
	public static final String FILE = "news_prefs";

	private static final String KEY_QIHOO_USER = "qihoo_user";
	private static final String KEY_ACCOUNT_NAME = "account_name";
	private static final String KEY_NEED_SYN = "need_syn";
	private static final String KEY_SYN_ASKED = "weibo_syn_asked";
	private static final String KEY_TEXT_SIZE = "text_size";
	private static final String KEY_NO_IMAGE_MOBILE = "no_image_mobile";
	private static final String KEY_AUTO_OFFLINE = "auto_offline_wifi";
	private static final String KEY_PUSH = "push_on";
	private static final String KEY_PUSH_RING = "push_ring";
	private static final String KEY_PUSH_VIBRATE = "push_vibrate";
	private static final String KEY_OFFLINE_CHANNELS = "offline_channels";
	private static final String KEY_CITY = "city";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_LOCATION_CITY = "location_city";
	private static final String KEY_CITY_AREA_CODE = "city_area_code";
	private static final String KEY_SPLASH_URL = "splash_image_url";
	private static final String KEY_AGREEMENT = "agreement_checked";
	private static final String KEY_EXPERIENCE = "experience_joined";
	private static final String KEY_VERSION_CODE = "version_code";
	private static final String KEY_LAUNCHED = "launched";
	private static final String KEY_UPDATE_CHECKED = "update_checked";
	private static final String KEY_SEARCH_HISTORY = "search_history";
	private static final String KEY_KEYWORDS = "hot_keywords";
	private static final String KEY_COMMENT_CACHE = "my_comments";
	private static final String KEY_FAVOR_CACHE = "favor_list";
	private static final String KEY_FAVOR_HINT = "favor_hint_shown";
	private static final String KEY_CACHE_SIZE = "cache_size";
	private static final String KEY_UNLOGIN_DATA = "has_unlogin_data";
	private static final String KEY_WEATHER_TIME = "weather_time";
	private static final String KEY_CLICK_TIME = "click_time_";
	private static final String PREFIX_CHANNEL = "channel_cache_";
	private static final String PREFIX_WEATHER = "weather_";
	private static final String PREFIX_SUBSCRIBES = "subscribes_by_";
	private static final int SEARCH_HISTORY_SIZE = 10;

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	// ---- plain values ----

	public static String getString(Context context, String key) {
		return context == null ? null : prefs(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		if (context != null) {
			prefs(context).edit().putString(key, value).commit();
		}
	}

	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	private static boolean getBoolean(Context context, String key, boolean fallback) {
		return context == null ? fallback : prefs(context).getBoolean(key, fallback);
	}

	private static void putBoolean(Context context, String key, boolean value) {
		if (context != null) {
			prefs(context).edit().putBoolean(key, value).commit();
		}
	}

	private static long getLong(Context context, String key, long fallback) {
		return context == null ? fallback : prefs(context).getLong(key, fallback);
	}

	private static void putLong(Context context, String key, long value) {
		if (context != null) {
			prefs(context).edit().putLong(key, value).commit();
		}
	}

	private static <T> T fromJson(String json, TypeToken<T> type) {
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

	// ---- display and reading ----

	public static boolean isNightMode(Context context) {
		return SharePreferenceUtil.isNightMode(context);
	}

	public static void setNightMode(Context context, boolean night) {
		SharePreferenceUtil.setNightMode(context, night);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/** Article text size: 1 small, 2 middle (the default), 3 large. */
	public static int getTextSize(Context context) {
		return context == null ? 2 : prefs(context).getInt(KEY_TEXT_SIZE, 2);
	}

	public static void setTextSize(Context context, int size) {
		if (context != null) {
			prefs(context).edit().putInt(KEY_TEXT_SIZE, size).commit();
		}
	}

	public static int getFontSize(Context context) {
		return getTextSize(context);
	}

	public static void setFontSize(Context context, int size) {
		setTextSize(context, size);
	}

	/** The "no pictures on 2G/3G" setting. */
	public static boolean isNoImageOn2G3G(Context context) {
		return getBoolean(context, KEY_NO_IMAGE_MOBILE, false);
	}

	public static void setNoImageOn2G3G(Context context, boolean on) {
		putBoolean(context, KEY_NO_IMAGE_MOBILE, on);
	}

	public static boolean isNoImageMode(Context context) {
		return isNoImageOn2G3G(context);
	}

	public static boolean isNoImageNetwork(Context context) {
		return isNoImageOn2G3G(context);
	}

	public static boolean isNoImageOnMobile(Context context) {
		return isNoImageOn2G3G(context);
	}

	public static boolean isNoImage2G3G(Context context) {
		return isNoImageOn2G3G(context);
	}

	public static boolean isNoPicMode(Context context) {
		return isNoImageOn2G3G(context);
	}

	public static boolean isWifiOnly(Context context) {
		return isNoImageOn2G3G(context);
	}

	public static boolean isOnlyWifiLoadImage(Context context) {
		return isNoImageOn2G3G(context);
	}

	/** True when images may load: the no-image setting is off. */
	public static boolean isLoadImage(Context context) {
		return !isNoImageOn2G3G(context);
	}

	public static boolean isNoImageEnabled(Context context) {
		return isNoImageOn2G3G(context);
	}

	public static boolean shouldShowFavorHint(Context context) {
		return !getBoolean(context, KEY_FAVOR_HINT, false);
	}

	public static void markFavorHintShown(Context context) {
		putBoolean(context, KEY_FAVOR_HINT, true);
	}

	public static boolean isShowCollectEntry(Context context) {
		return shouldShowFavorHint(context);
	}

	// ---- start ----

	public static boolean isAgreementAccepted(Context context) {
		return getBoolean(context, KEY_AGREEMENT, true);
	}

	public static void setAgreementChecked(Context context, boolean checked) {
		putBoolean(context, KEY_AGREEMENT, checked);
	}

	public static boolean isExperienceJoined(Context context) {
		return getBoolean(context, KEY_EXPERIENCE, true);
	}

	public static void setExperienceJoined(Context context, boolean joined) {
		putBoolean(context, KEY_EXPERIENCE, joined);
	}

	public static boolean isShortcutCreated(Context context) {
		return SharePreferenceUtil.isShortcutCreated(context);
	}

	public static void setShortcutCreated(Context context, boolean created) {
		SharePreferenceUtil.saveIsShortcutCreated(context, created);
	}

	/** The version code seen at the last start; 0 before the first. */
	public static int getSavedVersionCode(Context context) {
		return context == null ? 0 : prefs(context).getInt(KEY_VERSION_CODE, 0);
	}

	public static void setSavedVersionCode(Context context, int versionCode) {
		if (context != null) {
			prefs(context).edit().putInt(KEY_VERSION_CODE, versionCode).commit();
		}
	}

	/** Records that the splash handed over to the home screen. */
	public static void markLaunched(Context context) {
		if (context != null) {
			prefs(context).edit().putLong(KEY_LAUNCHED, System.currentTimeMillis()).commit();
		}
	}

	/** Whether push is turned on (opened), so the splash starts the push service. */
	public static boolean isOpenedFromPush(Context context) {
		return isReceivePushMsg(context);
	}

	public static String getSplashImageUrl(Context context) {
		return getString(context, KEY_SPLASH_URL);
	}

	public static void setSplashImageUrl(Context context, String url) {
		putString(context, KEY_SPLASH_URL, url);
	}

	/** The splash picture's key in the picture store (its address). */
	public static String getSplashImagePath(Context context) {
		return getSplashImageUrl(context);
	}

	public static void setUpdateChecked(Context context, boolean checked) {
		putBoolean(context, KEY_UPDATE_CHECKED, checked);
	}

	// ---- refresh times, one per channel ----

	public static long getRefreshTime(Context context, String channelId) {
		return SharePreferenceUtil.getRefreshTime(context, channelId);
	}

	public static void setRefreshTime(Context context, long time, String channelId) {
		SharePreferenceUtil.saveRefreshTime(context, time, channelId);
	}

	public static void saveRefreshTime(Context context, long time, String channelId) {
		setRefreshTime(context, time, channelId);
	}

	public static long getLastRefreshTime(Context context, String channelId) {
		return getRefreshTime(context, channelId);
	}

	public static void setLastRefreshTime(Context context, long time, String channelId) {
		setRefreshTime(context, time, channelId);
	}

	public static long getLastUpdateTime(Context context, String channelId) {
		return getRefreshTime(context, channelId);
	}

	public static void setLastUpdateTime(Context context, long time, String channelId) {
		setRefreshTime(context, time, channelId);
	}

	public static void recordTime(Context context, long time, String channelId) {
		setRefreshTime(context, time, channelId);
	}

	public static long getLastSaveTime(Context context, String channelId) {
		return getRefreshTime(context, channelId);
	}

	public static void saveDailyNewsTime(Context context, long time, String channelId) {
		setRefreshTime(context, time, channelId);
	}

	public static void setChannelRefreshTime(Context context, long time, String channelId) {
		setRefreshTime(context, time, channelId);
	}

	/** When a channel's list was last saved for offline reading; 0 when never. */
	public static long getClickTime(Context context, String channelId) {
		return getLong(context, KEY_CLICK_TIME + channelId, 0);
	}

	public static void saveClickTime(Context context, long time, String channelId) {
		putLong(context, KEY_CLICK_TIME + channelId, time);
	}

	// ---- list caches ----

	public static String getChannelCache(Context context, String channelId) {
		return getString(context, PREFIX_CHANNEL + channelId);
	}

	public static void setChannelCache(Context context, String json, String channelId) {
		putString(context, PREFIX_CHANNEL + channelId, json);
	}

	public static void saveChannelCache(Context context, String json, String channelId) {
		setChannelCache(context, json, channelId);
	}

	public static String getCachedNews(Context context, String channelId) {
		return getChannelCache(context, channelId);
	}

	public static void saveCachedNews(Context context, String json, String channelId) {
		setChannelCache(context, json, channelId);
	}

	public static String getNewsCache(Context context, String channelId) {
		return getChannelCache(context, channelId);
	}

	public static void saveNewsCache(Context context, String json, String channelId) {
		setChannelCache(context, json, channelId);
	}

	public static String getNewsJson(Context context, String channelId) {
		return getChannelCache(context, channelId);
	}

	public static void saveNewsJson(Context context, String json, String channelId) {
		setChannelCache(context, json, channelId);
	}

	public static void saveList(Context context, String json, String key) {
		putString(context, key, json);
	}

	public static String getCache(Context context, String key) {
		return getChannelCache(context, key);
	}

	public static void setCache(Context context, String json, String key) {
		setChannelCache(context, json, key);
	}

	public static void saveCache(Context context, String json, String key) {
		setChannelCache(context, json, key);
	}

	public static String getCCSCache(Context context, String key) {
		return getString(context, key);
	}

	public static String getKeywordCache(Context context) {
		return getString(context, KEY_KEYWORDS);
	}

	public static void saveKeywordCache(Context context, String json) {
		putString(context, KEY_KEYWORDS, json);
	}

	public static String getCommentCache(Context context) {
		return getString(context, KEY_COMMENT_CACHE);
	}

	public static void saveCommentCache(Context context, String json) {
		putString(context, KEY_COMMENT_CACHE, json);
	}

	public static void clearCommentCache(Context context) {
		putString(context, KEY_COMMENT_CACHE, null);
	}

	public static void saveFavorJson(Context context, String json) {
		putString(context, KEY_FAVOR_CACHE, json);
	}

	public static void clearFavorCache(Context context) {
		putString(context, KEY_FAVOR_CACHE, null);
	}

	public static ArrayList<Subscribe> getCachedSubscribes(Context context, String key) {
		return fromJson(getString(context, key), new TypeToken<ArrayList<Subscribe>>() {
		});
	}

	/** The sources of one subscription category, as the subscription centre cached them. */
	public static ArrayList<Subscribe> getSubscribes(Context context, Channel category) {
		return category == null ? null : getCachedSubscribes(context, PREFIX_SUBSCRIBES + category.getId());
	}

	public static String getWeatherCache(Context context, String cityCode) {
		return getString(context, PREFIX_WEATHER + cityCode);
	}

	public static void saveWeatherCache(Context context, String cityCode, String json) {
		putString(context, PREFIX_WEATHER + cityCode, json);
	}

	/** When the weather was last fetched; -1 when never. */
	public static long getWeatherTime(Context context) {
		return getLong(context, KEY_WEATHER_TIME, -1);
	}

	public static void saveWeatherTime(Context context, long time) {
		putLong(context, KEY_WEATHER_TIME, time);
	}

	public static long getCacheSize(Context context) {
		return getLong(context, KEY_CACHE_SIZE, 0);
	}

	public static void setCacheSize(Context context, long size) {
		putLong(context, KEY_CACHE_SIZE, size);
	}

	// ---- search ----

	/** Saves a search at the head of the history, without repeats, keeping the newest ten. */
	public static void saveSearchKeywords(Context context, String keywords) {
		if (context == null || TextUtils.isEmpty(keywords) || TextUtils.isEmpty(keywords.trim())) {
			return;
		}
		LinkedHashSet<String> history = new LinkedHashSet<String>();
		history.add(keywords.trim());
		String[] old = getSearchHistory(context);
		if (old != null) {
			for (String word : old) {
				if (history.size() >= SEARCH_HISTORY_SIZE) {
					break;
				}
				history.add(word);
			}
		}
		putString(context, KEY_SEARCH_HISTORY, new Gson().toJson(history.toArray(new String[history.size()])));
	}

	public static String[] getSearchHistory(Context context) {
		return fromJson(getString(context, KEY_SEARCH_HISTORY), new TypeToken<String[]>() {
		});
	}

	public static void clearSearchHistory(Context context) {
		putString(context, KEY_SEARCH_HISTORY, null);
	}

	// ---- offline reading and push ----

	public static boolean isAutoOfflineWithWifi(Context context) {
		return getBoolean(context, KEY_AUTO_OFFLINE, false);
	}

	public static void setAutoOfflineWithWifi(Context context, boolean on) {
		putBoolean(context, KEY_AUTO_OFFLINE, on);
	}

	public static boolean isOfflineDownloadEnabled(Context context) {
		return isAutoOfflineWithWifi(context);
	}

	public static boolean isOfflineDownloadOn(Context context) {
		return isAutoOfflineWithWifi(context);
	}

	public static boolean isOfflineEnabled(Context context) {
		return isAutoOfflineWithWifi(context);
	}

	/** The channel ids chosen for offline reading, joined by ";" ("" when none are chosen). */
	public static String getOfflineChannelIds(Context context) {
		String ids = getString(context, KEY_OFFLINE_CHANNELS);
		return ids == null ? "" : ids;
	}

	public static String getOffLineChannels(Context context) {
		return getOfflineChannelIds(context);
	}

	public static void saveOfflineChannelIds(Context context, String ids) {
		putString(context, KEY_OFFLINE_CHANNELS, ids);
	}

	public static boolean isReceivePushMsg(Context context) {
		return getBoolean(context, KEY_PUSH, true);
	}

	public static void setReceivePushMsg(Context context, boolean on) {
		putBoolean(context, KEY_PUSH, on);
	}

	public static boolean isPushEnabled(Context context) {
		return isReceivePushMsg(context);
	}

	public static boolean isReceivePushWithRing(Context context) {
		return getBoolean(context, KEY_PUSH_RING, true);
	}

	public static void setReceivePushWithRing(Context context, boolean on) {
		putBoolean(context, KEY_PUSH_RING, on);
	}

	public static boolean isPushSoundEnabled(Context context) {
		return isReceivePushWithRing(context);
	}

	public static boolean isReceivePushWithVibrate(Context context) {
		return getBoolean(context, KEY_PUSH_VIBRATE, true);
	}

	public static void setReceivePushWithVibrate(Context context, boolean on) {
		putBoolean(context, KEY_PUSH_VIBRATE, on);
	}

	public static boolean isPushVibrateEnabled(Context context) {
		return isReceivePushWithVibrate(context);
	}

	/** The addresses of the last pushed news, so a repeated push is not shown twice. */
	public static Queue<String> getNotificationQueue(Context context) {
		return SharePreferenceUtil.getPushMsgQueue(context);
	}

	public static void saveNotificationQueue(Context context, String json) {
		SharePreferenceUtil.savePushMsgQueue(context, json);
	}

	// ---- place ----

	/** The chosen or located city; Beijing, to be replaced by the first location fix, before any. */
	public static City getCity(Context context) {
		City city = fromJson(getString(context, KEY_CITY), new TypeToken<City>() {
		});
		if (city == null) {
			city = new City();
			city.setProvince("北京");
			city.setCity("北京");
			city.setCode("101010100");
			city.setCitySpell("beijing");
			city.setProvinceSpell("beijing");
			city.setAuto(true);
		}
		return city;
	}

	public static City getLocalCity(Context context) {
		return getCity(context);
	}

	public static void saveCity(Context context, City city) {
		putString(context, KEY_CITY, city == null ? null : new Gson().toJson(city));
	}

	public static void saveLocation(Context context, String location) {
		putString(context, KEY_LOCATION, location);
	}

	public static void saveLocationCity(Context context, String city) {
		putString(context, KEY_LOCATION_CITY, city);
	}

	public static void saveCityAreaCode(Context context, String code) {
		putString(context, KEY_CITY_AREA_CODE, code);
	}

	// ---- accounts ----

	/** The signed-in 360 user, or null. */
	public static LoginUser getLoginUser(Context context) {
		return fromJson(getString(context, KEY_QIHOO_USER), new TypeToken<LoginUser>() {
		});
	}

	public static LoginUser getQihooUser(Context context) {
		return getLoginUser(context);
	}

	public static LoginUser getSsoUser(Context context) {
		return getLoginUser(context);
	}

	public static LoginUser getLoginSession(Context context) {
		return getLoginUser(context);
	}

	public static void saveLoginUser(Context context, String json) {
		putString(context, KEY_QIHOO_USER, json);
	}

	public static void saveQihooUser(Context context, String json) {
		saveLoginUser(context, json);
	}

	public static void setQihooUserJson(Context context, String json) {
		saveLoginUser(context, json);
	}

	public static void clearQihooUser(Context context) {
		saveLoginUser(context, null);
	}

	/** The account name last used to sign in with 360. */
	public static String getAccountName(Context context) {
		return getString(context, KEY_ACCOUNT_NAME);
	}

	public static void setUsr(Context context, String account) {
		putString(context, KEY_ACCOUNT_NAME, account);
		putBoolean(context, KEY_NEED_SYN, true);
	}

	/** True once after a 360 sign-in, until the profile was offered for syncing. */
	public static boolean needSyn(Context context) {
		boolean need = getBoolean(context, KEY_NEED_SYN, false);
		if (need) {
			putBoolean(context, KEY_NEED_SYN, false);
		}
		return need;
	}

	/** True the first time a Weibo sign-in asks whether to sync the profile; false after that. */
	public static boolean isNeedConfirm(Context context) {
		boolean need = !getBoolean(context, KEY_SYN_ASKED, false);
		if (need) {
			putBoolean(context, KEY_SYN_ASKED, true);
		}
		return need;
	}

	/** The signed-in Weibo user, or null. */
	public static User getWeiboUser(Context context) {
		return SharePreferenceUtil.getUserInfo4wb(context);
	}

	public static User getUser(Context context) {
		return getWeiboUser(context);
	}

	/** Stores the Weibo user as the users/show reply gave it. */
	public static void saveUserInfo(Context context, String json) {
		SharePreferenceUtil.saveUserInfo4wb(context, json);
	}

	public static Oauth2AccessToken getWeiboToken(Context context) {
		return SharePreferenceUtil.getAccessToken4wb(context);
	}

	public static void saveWeiboToken(Context context, String token, long expiresTime, String uid) {
		SharePreferenceUtil.saveAccessToken4wb(context, token, expiresTime, uid);
	}

	/** Signs Weibo out: the token and the stored user go. */
	public static void clearWeiboAuth(Context context) {
		if (context != null) {
			SharePreferenceUtil.clearAccessToken4wb(context);
			SharePreferenceUtil.clearSinaWeiboInfo(context);
		}
	}

	/** The Weibo uid of the signed-in user, or null. */
	public static String getUid(Context context) {
		Oauth2AccessToken token = getWeiboToken(context);
		return token == null ? null : token.getUid();
	}

	/** The 360 qid of the signed-in user, or null. */
	public static String getSid(Context context) {
		LoginUser user = getLoginUser(context);
		return user == null ? null : user.getQid();
	}

	/** Whether the personal centre holds counts that were made before signing in. */
	public static void setHasUnLoginData(Context context, boolean has) {
		putBoolean(context, KEY_UNLOGIN_DATA, has);
	}
}
