/*
 * Static helpers that read and write app settings and cached data in named SharedPreferences
 * files. SETING holds most settings, DATA holds keywords, version counters, marks, the push queue
 * and top news, and READED_NEWS holds read-news state. Most getters return a fixed default for a
 * null context or a missing key, and most setters do nothing on a null context. A few methods
 * (markInfo, getMarkInfo, savePushMsgQueue, clearSinaWeiboInfo) require a non-null context. Lists
 * and objects are stored as JSON through Application's Gson, and parse errors are swallowed so the
 * caller gets null. Weibo user and token entries go through the multi-process helpers.
 */
package com.so.news.kandian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.so.news.activity.Application;
import com.so.news.imageUtils.Utils;
import com.so.news.model.Channel;
import com.so.news.model.News;
import com.so.news.model.UpdateInfo;
import com.so.news.model.User;
import com.so.news.utils.Constants;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class SharePreferenceUtil {
	/**
	 * Used as the missing-key default by getIntegerValue and getFloatValue, so a stored -1 cannot
	 * be told apart from an absent key.
	 */
	public static final int SETTING_DEF_VAL = -1;

	/**
	 * Preference file names, each passed to getSharedPreferences.
	 */
	public static final String SETING = "SETING", DATA = "DATA", DATA_DAILY_NEWS = "DAILY_NEWS",
			DATA_SPECIAL_NEWS = "SPECIAL_NEWS", READED_NEWS = "READED_NEWS";

	private static final String KEY_NIGHT_MODE = "night_mode";

	/**
	 * Reads the SETING file. defVal is returned both for a null context and for a key that was
	 * never saved.
	 */
	public static boolean getBooleanValue( Context context, String key, boolean defVal ) {
		boolean rtnValue = defVal;

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			rtnValue = data.getBoolean( key, defVal );
		}
		return rtnValue;
	}

	public static int getIntegerValue( Context context, String key ) {
		int rtnValue = SETTING_DEF_VAL;

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			rtnValue = data.getInt( key, SETTING_DEF_VAL );
		}
		return rtnValue;
	}

	public static boolean isNightMode( Context context ) {
		return getBooleanValue( context, KEY_NIGHT_MODE, false );
	}

	/**
	 * The int -1 is widened to -1.0f for both the null-context and missing-key cases.
	 */
	public static float getFloatValue( Context context, String key ) {
		float rtnValue = SETTING_DEF_VAL;

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			rtnValue = data.getFloat( key, SETTING_DEF_VAL );
		}
		return rtnValue;
	}

	/**
	 * The caller picks the file. An empty or null file name returns null without opening anything.
	 */
	public static String getStringValue( Context context, String key, String setingType ) {
		String rtnValue = null;

		if ( context != null && !TextUtils.isEmpty( setingType ) ) {
			SharedPreferences data = context.getSharedPreferences( setingType, Context.MODE_PRIVATE );
			rtnValue = data.getString( key, null );
		}
		return rtnValue;
	}

	public static String getStringValue( Context context, String key ) {
		String rtnValue = null;

		if ( context == null ) {
			return rtnValue;
		}
		return getStringValue( context, key, SETING );
	}

	/**
	 * From Honeycomb on, SETING is opened with MODE_MULTI_PROCESS so values written by another
	 * process are reloaded. Older platforms fall back to MODE_PRIVATE. This pairs with
	 * saveStringValueMultiProcess on the same keys.
	 */
	@SuppressLint( "InlinedApi" )
	public static String getStringValueMultiProcess( Context context, String key ) {
		String rtnValue = null;

		if ( context != null ) {
			SharedPreferences data = null;
			if ( Utils.hasHoneycomb() ) {
				data = context.getSharedPreferences( SETING, Context.MODE_MULTI_PROCESS );
			} else {
				data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			}
			rtnValue = data.getString( key, null );
		}
		return rtnValue;
	}

	/**
	 * Returns -1 for a missing key. getLongData instead lets the caller choose the default and
	 * also rejects an empty key.
	 */
	public static long getLongValue( Context context, String key ) {
		long rtnValue = -1;

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			rtnValue = data.getLong( key, rtnValue );
		}
		return rtnValue;
	}

	public static long getLongData( Context context, String key, long defaultValue ) {
		if ( context == null || TextUtils.isEmpty( key ) ) {
			return defaultValue;
		}

		return context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).getLong( key, defaultValue );
	}

	private static final String KEY_GUID_TYPE = "guid_type";

	public static void saveGuidType( Context context, int value ) {
		saveIntegerValue( context, KEY_GUID_TYPE, value );
	}

	/**
	 * A null context yields 500, while a context with no saved type yields SETTING_DEF_VAL (-1),
	 * so the two cases give different answers.
	 */
	public static int getGuidType( Context context ) {
		return context == null ? 500 : getIntegerValue( context, KEY_GUID_TYPE );
	}

	private static final String KEY_MAC_ADDRESS = "mac_address";

	/**
	 * Stored under KEY_MAC_ADDRESS in SETING and read back by getGuid.
	 */
	public static void saveGuid( Context context, String guid ) {
		saveStringValue( context, KEY_MAC_ADDRESS, guid );
	}

	public static String getGuid( Context context ) {
		return getStringValue( context, KEY_MAC_ADDRESS );
	}

	private static final String KEY_KEYWORDS = "keywords";

	/**
	 * Written to DATA rather than SETING, so it must be read back with getKeywordsJson, not
	 * getStringValue.
	 */
	public static void saveKeywordsJson( Context context, String json ) {

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( DATA, Context.MODE_PRIVATE );
			Editor editor = data.edit();
			editor.putString( KEY_KEYWORDS, json );
			editor.commit();
		}
	}

	public static String getKeywordsJson( Context context ) {
		String rtnValue = null;

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( DATA, Context.MODE_PRIVATE );
			rtnValue = data.getString( KEY_KEYWORDS, null );
		}

		return rtnValue;
	}

	/**
	 * Every setter in this class writes with commit(), which writes synchronously before
	 * returning.
	 */
	public static void saveStringValue( Context context, String key, String value ) {
		saveStringValue( context, key, value, SETING );
	}

	/**
	 * An empty or null file name makes this a no-op.
	 */
	public static void saveStringValue( Context context, String key, String value, String setingType ) {

		if ( context != null && !TextUtils.isEmpty( setingType ) ) {
			SharedPreferences data = context.getSharedPreferences( setingType, Context.MODE_PRIVATE );
			Editor editor = data.edit();
			editor.putString( key, value );
			editor.commit();
		}
	}

	/**
	 * Uses the same mode choice as getStringValueMultiProcess, so a reader in another process can
	 * see this write.
	 */
	@SuppressLint( "InlinedApi" )
	public static void saveStringValueMultiProcess( Context context, String key, String value ) {
		if ( context != null ) {
			SharedPreferences data = null;
			if ( Utils.hasHoneycomb() ) {
				data = context.getSharedPreferences( SETING, Context.MODE_MULTI_PROCESS );
			} else {
				data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			}
			Editor editor = data.edit();
			editor.putString( key, value );
			editor.commit();
		}
	}

	public static void saveIntegerValue( Context context, String key, int value ) {

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			Editor editor = data.edit();
			editor.putInt( key, value );
			editor.commit();
		}
	}

	public static void saveLongValue( Context context, String key, long value ) {

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			Editor editor = data.edit();
			editor.putLong( key, value );
			editor.commit();
		}
	}

	/**
	 * Same as saveLongValue, except that an empty or null key is ignored instead of being stored.
	 */
	public static void saveLongData( Context context, String key, long value ) {

		if ( context == null || TextUtils.isEmpty( key ) ) {
			return;
		}

		Editor editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).edit();
		editor.putLong( key, value );
		editor.commit();
	}

	public static void saveFloatValue( Context context, String key, float value ) {

		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			Editor editor = data.edit();
			editor.putFloat( key, value );
			editor.commit();
		}
	}

	/**
	 * The parameter named defVal is the value that is written, not a default.
	 */
	public static void saveBooleanValue( Context context, String key, boolean defVal ) {
		if ( context != null ) {
			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			Editor editor = data.edit();
			editor.putBoolean( key, defVal );
			editor.commit();
		}
	}

	public static void setNightMode( Context context, boolean value ) {
		saveBooleanValue( context, KEY_NIGHT_MODE, value );
	}

	/**
	 * Returns false both for a null context and when the flag was never saved.
	 */
	public static boolean isShortcutCreated( Context context ) {
		boolean rtnValue = false;

		if ( context != null ) {
			rtnValue = getBooleanValue( context, KEY_IS_CREATE_SHORTCUT, false );
		}
		return rtnValue;
	}

	public static final String KEY_IS_CREATE_SHORTCUT = "is_shortcut_created";

	public static void saveIsShortcutCreated( Context context, boolean value ) {

		if ( context != null ) {
			saveBooleanValue( context, KEY_IS_CREATE_SHORTCUT, value );
		}
	}

	private static final String KEY_CHECKED_VIDEO_24 = "key_checked_video_24";

	public static boolean getCheckVideo24( Context context ) {
		return getBooleanValue( context, KEY_CHECKED_VIDEO_24, false );
	}

	public static void saveCheckVideo24( Context context, boolean value ) {
		if ( context != null ) {
			saveBooleanValue( context, KEY_CHECKED_VIDEO_24, value );
		}
	}

	private static final String KEY_CHECKED_GIF_24 = "key_checked_gif_24";

	public static boolean getCheckGif24( Context context ) {
		return getBooleanValue( context, KEY_CHECKED_GIF_24, false );
	}

	public static void saveCheckGif24( Context context, boolean value ) {
		if ( context != null ) {
			saveBooleanValue( context, KEY_CHECKED_GIF_24, value );
		}
	}

	private static final String KEY_DIALOG_GIF_TIME = "key_dialog_gif_time";

	/**
	 * Returns defVal for a null context or a missing key, through getLongData.
	 */
	public static long getDialogGifTime( Context context, long defVal ) {
		return getLongData( context, KEY_DIALOG_GIF_TIME, defVal );
	}

	public static void saveDialogGifTime( Context context, long value ) {
		if ( context != null ) {
			saveLongData( context, KEY_DIALOG_GIF_TIME, value );
		}
	}

	private static final String KEY_DIALOG_VIDEO_TIME = "key_dialog_video_time";

	public static long getDialogVideoTime( Context context, long defVal ) {
		return getLongData( context, KEY_DIALOG_VIDEO_TIME, defVal );
	}

	public static void saveDialogVideoTime( Context context, long value ) {
		if ( context != null ) {
			saveLongData( context, KEY_DIALOG_VIDEO_TIME, value );
		}
	}

	private static final String KEY_MARK_INFO = "key_mark_info";

	/**
	 * When needMark is true, value is stored in DATA and the context must be non-null. When false,
	 * the key is removed, so getMarkInfo then returns null.
	 */
	public static void markInfo( Context context, String value, boolean needMark ) {
		if ( needMark ) {
			SharedPreferences data = context.getSharedPreferences( DATA, Context.MODE_PRIVATE );
			Editor editor = data.edit();
			editor.putString( KEY_MARK_INFO, value );
			editor.commit();
		} else {
			removeDataByKey( context, KEY_MARK_INFO );
		}
	}

	/**
	 * Requires a non-null context. Returns null when nothing is marked.
	 */
	public static String getMarkInfo( Context context ) {
		SharedPreferences data = context.getSharedPreferences( DATA, Context.MODE_PRIVATE );
		return data.getString( KEY_MARK_INFO, null );
	}

	/**
	 * Removes only from DATA, so keys kept in SETING cannot be cleared with it.
	 */
	private static final void removeDataByKey( Context context, String key ) {
		if ( context != null ) {
			Editor editor = context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).edit();
			editor.remove( key );
			editor.commit();
		}
	}

	private final static String KEY_LAST_OPEN_TIME = "key_last_open_time";

	public final static void saveLastOpenTime( Context context, long time ) {
		saveLongValue( context, KEY_LAST_OPEN_TIME, time );
	}

	/**
	 * Returns -1 when no open time was saved, through getLongValue.
	 */
	public final static long getLastOpenTime( Context context ) {
		return getLongValue( context, KEY_LAST_OPEN_TIME );
	}

	private final static String KEY_OLD_VERSION_CODE = "old_version_code";

	public final static void saveOldVersionCode( Context context, int versionCode ) {
		if ( context != null ) {
			Editor editor = context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).edit();
			editor.putInt( KEY_OLD_VERSION_CODE, versionCode );
			editor.commit();
		}
	}

	/**
	 * Separates a null context (-1) from a code that was never saved (0).
	 */
	public final static int getOldVersionCode( Context context ) {
		if ( context == null ) {
			return -1;
		}
		return context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).getInt( KEY_OLD_VERSION_CODE, 0 );
	}

	private static final String KEY_NEW_VERSION_OPEN_TIMES = "new_version_open_times";

	public final static void saveNewVersonOpenTimes( Context context, int times ) {
		if ( context != null ) {
			Editor editor = context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).edit();
			editor.putInt( KEY_NEW_VERSION_OPEN_TIMES, times );
			editor.commit();
		}
	}

	/**
	 * Same convention as getOldVersionCode: -1 for a null context and 0 when never saved.
	 */
	public final static int getNewVersonOpenTimes( Context context ) {
		if ( context == null ) {
			return -1;
		}
		return context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).getInt( KEY_NEW_VERSION_OPEN_TIMES, 0 );
	}

	private static final String KEY_CRASH_TIME = "crash_at";

	public static long getCrashTime( Context context ) {
		return getLongValue( context, KEY_CRASH_TIME );
	}

	public static void saveCrashTime( Context context, long value ) {
		saveLongValue( context, KEY_CRASH_TIME, value );
	}

	public static final String KEY_CHCNNELS_JSON = "key_channels_json";
	private static final String KEY_CHCNNELS_LASTCHACK_TIME = "key_channels_lastcheck_time";

	/**
	 * A null or empty list is ignored, so it never overwrites the stored channels. A serialization
	 * exception is swallowed and leaves the old value in place.
	 */
	public static void saveChannels( Context context, List<Channel> channels ) {
		if ( context != null && channels != null && !channels.isEmpty() ) {
			try {
				Editor editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).edit();
				editor.putString( KEY_CHCNNELS_JSON, Application.toJson( channels ) );
				editor.commit();
			} catch ( Exception e ) {
			}
		}
	}

	/**
	 * Returns null for a null context, no stored JSON, or JSON that fails to parse. The anonymous
	 * TypeToken subclass keeps the List<Channel> element type for Gson.
	 */
	public static List<Channel> getChannels( Context context ) {
		List<Channel> rtnValue = null;

		try {

			if ( context == null )
				return rtnValue;

			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			String str = data.getString( KEY_CHCNNELS_JSON, "" );
			if ( TextUtils.isEmpty( str ) )
				return rtnValue;

			Type type = new TypeToken<List<Channel>>() {
			}.getType();
			rtnValue = Application.getGson().fromJson( str, type );
		} catch ( Exception e ) {
		}

		return rtnValue;
	}

	public static void saveLastChannelsTime( Context context, long value ) {
		try {
			if ( context != null ) {
				Editor editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).edit();
				editor.putLong( KEY_CHCNNELS_LASTCHACK_TIME, value );
				editor.commit();
			}
		} catch ( Exception e ) {
		}
	}

	/**
	 * Returns 0 when never saved, unlike getLongValue, which returns -1.
	 */
	public static long getLastChannelsTime( Context context ) {
		long rtnValue = 0;
		if ( context != null ) {
			SharedPreferences editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			rtnValue = editor.getLong( KEY_CHCNNELS_LASTCHACK_TIME, 0 );
		}
		return rtnValue;
	}

	public static final String KEY_DAILY_LIST_JSON = "dailyinfolist";
	private static final String KEY_LAST_REFRESH_TIME = "last_refresh_";

	/**
	 * Each channel gets its own key; for example, channel key "news" is stored as
	 * "last_refresh_news". An empty channel key is ignored.
	 */
	public static void saveRefreshTime( Context context, long time, String channelKey ) {
		if ( context != null && !TextUtils.isEmpty( channelKey ) ) {
			saveLongData( context, KEY_LAST_REFRESH_TIME + channelKey, time );
		}
	}

	/**
	 * Returns 0 for an empty channel key, a null context or a missing entry.
	 */
	public static long getRefreshTime( Context context, String channelKey ) {
		if ( TextUtils.isEmpty( channelKey ) || context == null ) {
			return 0;
		}

		return getLongData( context, KEY_LAST_REFRESH_TIME + channelKey, 0 );
	}

	private static final String KEY_CACHED_READED_NEWS = "key_cached_readed_news";

	public static final void savedReadedNews( Context context, String value ) {
		if ( context != null ) {
			Editor editor = context.getSharedPreferences( READED_NEWS, Context.MODE_PRIVATE ).edit();
			editor.putString( KEY_CACHED_READED_NEWS, value );
			editor.commit();
		}
	}

	/**
	 * A null context gives null but a missing key gives an empty string, so callers see two
	 * different "nothing saved" values.
	 */
	public static final String getSavedReadedNews( Context context ) {
		if ( context == null ) {
			return null;
		}
		SharedPreferences data = context.getSharedPreferences( READED_NEWS, Context.MODE_PRIVATE );
		return data.getString( KEY_CACHED_READED_NEWS, "" );
	}

	private static final String CHECK_UPDATE_HOUR = "dot_hour";

	/**
	 * The one-argument overloads use an empty suffix, so the key is just "dot_hour".
	 */
	public static final int getCheckUpdateHour( Context context ) {
		return getCheckUpdateHour( context, "" );
	}

	public static final void saveCheckUpdateHour( Context context, int hour ) {
		saveCheckUpdateHour( context, "", hour );
	}

	/**
	 * The suffix is appended to CHECK_UPDATE_HOUR, giving a separate hour per key. -1 means none
	 * was saved or the context is null.
	 */
	public static final int getCheckUpdateHour( Context context, String key ) {

		if ( context == null ) {
			return -1;
		}

		SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
		return data.getInt( CHECK_UPDATE_HOUR + key, -1 );
	}

	public static final void saveCheckUpdateHour( Context context, String key, int hour ) {
		if ( context == null ) {
			return;
		}

		Editor editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).edit();
		editor.putInt( CHECK_UPDATE_HOUR + key, hour );
		editor.commit();
	}

	private static final String KEY_UPDATE_INTFO = "key_update_info", KEY_SPLASH_KEYWORDS = "splash_keywords",
			KEY_SPLASH_SEARCH_HOTS = "splash_search_hots", KEY_FAVOUR_NEWS = "favour_news";

	/**
	 * Unlike the list setters, this has no try/catch, so an exception from toJson reaches the
	 * caller.
	 */
	public static void saveUpdateInfo( Context context, UpdateInfo info ) {
		if ( context != null ) {
			Editor editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).edit();
			editor.putString( KEY_UPDATE_INTFO, Application.toJson( info ) );
			editor.commit();
		}
	}

	/**
	 * A missing key passes an empty string to fromJson, and any exception from parsing is caught,
	 * returning null.
	 */
	public static UpdateInfo getUpdateInfo( Context context ) {
		UpdateInfo rtnValue = null;

		try {

			if ( context == null )
				return rtnValue;

			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			String str = data.getString( KEY_UPDATE_INTFO, "" );
			rtnValue = Application.getGson().fromJson( str, UpdateInfo.class );
		} catch ( Exception e ) {
		}

		return rtnValue;
	}

	/**
	 * Null or empty lists are skipped, so the previous keywords stay stored.
	 */
	public static void saveSplashKeywords( Context context, List<String> keywords ) {
		if ( context != null && keywords != null && !keywords.isEmpty() ) {
			try {
				Editor editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).edit();
				editor.putString( KEY_SPLASH_KEYWORDS, Application.toJson( keywords ) );
				editor.commit();
			} catch ( Exception e ) {
			}
		}
	}

	/**
	 * Returns null for a null context, no stored entry, or JSON that fails to parse.
	 */
	public static List<String> getSplashKeywords( Context context ) {
		List<String> rtnValue = null;

		try {

			if ( context == null )
				return rtnValue;

			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			String str = data.getString( KEY_SPLASH_KEYWORDS, "" );
			if ( TextUtils.isEmpty( str ) ) {
				return rtnValue;
			}

			Type type = new TypeToken<List<String>>() {
			}.getType();

			rtnValue = Application.getGson().fromJson( str, type );
		} catch ( Exception e ) {
		}

		return rtnValue;
	}

	/**
	 * Same rules as saveSplashKeywords, but under KEY_SPLASH_SEARCH_HOTS.
	 */
	public static void saveSplashSearchHots( Context context, List<String> hots ) {
		if ( context != null && hots != null && !hots.isEmpty() ) {
			try {
				Editor editor = context.getSharedPreferences( SETING, Context.MODE_PRIVATE ).edit();
				editor.putString( KEY_SPLASH_SEARCH_HOTS, Application.toJson( hots ) );
				editor.commit();
			} catch ( Exception e ) {
			}
		}
	}

	/**
	 * Same rules as getSplashKeywords, but for the search-hot list.
	 */
	public static List<String> getSplashSearchHots( Context context ) {
		List<String> rtnValue = null;

		try {

			if ( context == null )
				return rtnValue;

			SharedPreferences data = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
			String str = data.getString( KEY_SPLASH_SEARCH_HOTS, "" );
			if ( TextUtils.isEmpty( str ) ) {
				return rtnValue;
			}

			Type type = new TypeToken<List<String>>() {
			}.getType();

			rtnValue = Application.getGson().fromJson( str, type );
		} catch ( Exception e ) {
		}

		return rtnValue;
	}

	/**
	 * Stored in SETING. isInFavorEditMode reads it back with false as the default.
	 */
	public static void inFavorEditMode( Context context, boolean state ) {
		saveBooleanValue( context, KEY_FAVOR_EDIT, state );
	}

	public static boolean isInFavorEditMode( Context context ) {
		return getBooleanValue( context, KEY_FAVOR_EDIT, false );
	}

	private static final String KEY_FAVOR_EDIT = "favor_edit";

	/**
	 * With a non-null context this never returns null: a missing entry or bad JSON leaves queue
	 * null, and an empty LinkedBlockingQueue with capacity 10 is created instead. The capacity
	 * applies only to that new queue. A null context returns null.
	 */
	public static Queue<String> getPushMsgQueue( Context context ) {
		Queue<String> queue = null;

		if ( context != null ) {
			try {
				SharedPreferences data = context.getSharedPreferences( DATA, Context.MODE_PRIVATE );
				String jsonStr = data.getString( "pushMsgQueue", "" );

				Type type = new TypeToken<Queue<String>>() {
				}.getType();
				queue = Application.getGson().fromJson( jsonStr, type );
			} catch ( Exception e ) {
			}
			if ( queue == null ) {
				queue = new LinkedBlockingQueue<String>( 10 );
			}
		}
		return queue;
	}

	/**
	 * Takes a queue the caller has already serialized, and requires a non-null context.
	 */
	public static void savePushMsgQueue( Context context, String json ) {
		Editor editor = context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).edit();
		editor.putString( "pushMsgQueue", json );
		editor.commit();
	}

	/**
	 * Non-empty info is Base64-encoded before saving, while null or empty is saved as is. getBytes
	 * here and new String in getUserInfo4wb both use the platform default charset, so the two must
	 * stay matched.
	 */
	public static void saveUserInfo4wb( Context context, String info ) {
		if ( !TextUtils.isEmpty( info ) ) {
			info = Base64.encodeToString( info.getBytes(), Base64.DEFAULT );
		}
		saveStringValueMultiProcess( context, KEY_USER_INFO, info );
	}

	private static final String KEY_USER_INFO = "user_info";

	private static final String KEY_USER_INFO_OLD = "userJson4wb";

	/**
	 * Returns null for a null context, no saved user, or any decode or parse failure; failures are
	 * printed.
	 */
	public static User getUserInfo4wb( Context context ) {
		User rtnValue = null;

		try {

			if ( context == null )
				return rtnValue;

			// Migrates the old plain-JSON entry. If KEY_USER_INFO_OLD has data, both keys are
			// cleared, the JSON is re-saved Base64-encoded under KEY_USER_INFO, and the plain text
			// already in hand is parsed. Otherwise the new entry is decoded and parsed.
			String infoJson = getStringValueMultiProcess( context, KEY_USER_INFO_OLD );

			if ( !TextUtils.isEmpty( infoJson ) ) {
				// 清除登录数据
				clearSinaWeiboInfo( context );
				// 重新保存登录数据
				saveUserInfo4wb( context, infoJson );
			} else {
				infoJson = getStringValueMultiProcess( context, KEY_USER_INFO );
				if ( TextUtils.isEmpty( infoJson ) ) {
					return rtnValue;
				}
				// Base64.DEFAULT matches the flag used in saveUserInfo4wb.
				infoJson = new String( Base64.decode( infoJson, Base64.DEFAULT ) );
			}

			Type type = new TypeToken<User>() {
			}.getType();
			rtnValue = Application.getGson().fromJson( infoJson, type );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return rtnValue;
	}

	/**
	 * Requires a non-null context. Both user keys are removed in a single commit on the same file
	 * the multi-process helpers use. getUserInfo4wb calls this before re-saving, so the new entry
	 * is written only after the commit.
	 */
	@SuppressLint( "InlinedApi" )
	public static void clearSinaWeiboInfo( Context context ) {
		SharedPreferences sharedPreferences = null;
		if ( Utils.hasHoneycomb() ) {
			sharedPreferences = context.getSharedPreferences( SETING, Context.MODE_MULTI_PROCESS );
		} else {
			sharedPreferences = context.getSharedPreferences( SETING, Context.MODE_PRIVATE );
		}
		Editor editor = sharedPreferences.edit();
		if ( sharedPreferences.contains( KEY_USER_INFO_OLD ) ) {
			editor.remove( KEY_USER_INFO_OLD );
		}
		editor.remove( KEY_USER_INFO );
		editor.commit();
	}

	/**
	 * 清空指定数据
	 * 
	 * @param context
	 * @param keys
	 *            要删除的key
	 * @param perferFileName
	 *            所在的file
	 */
	public static void clearValuesByKey( Context context, String[] keys, String perferFileName ) {
		// Any null or empty argument returns without touching the file. All keys are removed in
		// one commit.
		if ( context == null || keys == null || keys.length <= 0 || TextUtils.isEmpty( perferFileName ) ) {
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( perferFileName, Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		for ( String key : keys ) {
			editor.remove( key );
		}
		editor.commit();
	}

	/** The pinned news of the recommended list, kept between refreshes. */
	public static List<News> getTopNewsList( Context context ) {
		if ( context == null ) {
			return null;
		}
		// Stored in DATA under Constants.KEY_TOP_NEWS. Returns null for a missing or empty entry
		// or JSON that fails to parse.
		String json = context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).getString( Constants.KEY_TOP_NEWS, null );
		if ( TextUtils.isEmpty( json ) ) {
			return null;
		}
		try {
			Type type = new TypeToken<List<News>>() {
			}.getType();
			return Application.getGson().fromJson( json, type );
		} catch ( Exception e ) {
			return null;
		}
	}

	public static void saveTopNewsList( Context context, List<News> news ) {
		if ( context != null ) {
			Editor editor = context.getSharedPreferences( DATA, Context.MODE_PRIVATE ).edit();
			// A null list is written as null, which removes the key, so getTopNewsList then
			// returns null.
			editor.putString( Constants.KEY_TOP_NEWS, news == null ? null : Application.toJson( news ) );
			editor.commit();
		}
	}

	private static final String KEY_WB_TOKEN = "wb_access_token", KEY_WB_UID = "wb_uid", KEY_WB_EXPIRES = "wb_expires_time";

	/** Keeps the Weibo sign-in token (multi-process, like the Weibo user). */
	public static void saveAccessToken4wb( Context context, String token, long expiresTime, String uid ) {
		if ( context != null ) {
			saveStringValueMultiProcess( context, KEY_WB_TOKEN, token );
			saveStringValueMultiProcess( context, KEY_WB_UID, uid );
			// The expiry is stored as a decimal string because the multi-process helpers handle
			// only strings. getAccessToken4wb parses it back.
			saveStringValueMultiProcess( context, KEY_WB_EXPIRES, String.valueOf( expiresTime ) );
		}
	}

	/** The stored Weibo token, or null when there is none. */
	public static Oauth2AccessToken getAccessToken4wb( Context context ) {
		// A null context gives a null token, so this method returns null.
		String token = getStringValueMultiProcess( context, KEY_WB_TOKEN );
		if ( TextUtils.isEmpty( token ) ) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken( token );
		accessToken.setUid( getStringValueMultiProcess( context, KEY_WB_UID ) );
		try {
			// A missing or malformed expiry makes parseLong throw, and the token then gets expiry
			// 0.
			accessToken.setExpiresTime( Long.parseLong( getStringValueMultiProcess( context, KEY_WB_EXPIRES ) ) );
		} catch ( Exception e ) {
			accessToken.setExpiresTime( 0 );
		}
		return accessToken;
	}

	public static void clearAccessToken4wb( Context context ) {
		if ( context != null ) {
			// putString with null removes each key, so getAccessToken4wb returns null afterward.
			saveStringValueMultiProcess( context, KEY_WB_TOKEN, null );
			saveStringValueMultiProcess( context, KEY_WB_UID, null );
			saveStringValueMultiProcess( context, KEY_WB_EXPIRES, null );
		}
	}
}
