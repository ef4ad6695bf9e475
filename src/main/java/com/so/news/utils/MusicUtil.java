/*
 * Collects constants for music playback: action strings and extra keys for messages, toggle and
 * state codes, HTTP text markers, a port number and a default cache folder, plus one substring
 * helper. getSubString returns the text between the first start marker and the first end marker
 * after it.
 */
package com.so.news.utils;

import java.io.File;
import com.so.news.kandian.BaseUtil;

/**
 *封装音乐播放常用接口
 */
public class MusicUtil {
	public static final String ACTION_PLAY = "com.qihoo.play";
	public static final String ACTION_PAUSE = "com.qihoo.pause";
	public static final String ACTION_STOP  = "com.qihoo.stop";
 
	public static final String ACTION_START = "com.qihoo.start";
	public static final String ACTION_EXCEPTION = "com.qihoo.exception";
	public static final String ACTION_COMPLETION = "com.qihoo.completion";
	public static final String ACTION_TOGGLE = "com.qihoo.toggle";
	public static final String ACTION_PLAY_STATE = "com.qihoo.play.state";

 
	public static final String KEY_ACTION = "action";
	public static final String KEY_URL = "url";
	
 
	public static final String KEY_TYPE = "key_type";
	
	/**
	 * TYPE_ and STATE_ values overlap, so 1 is both TYPE_TOGGLE and STATE_INVA; only the key they
	 * are stored under tells them apart.
	 */
	public static final int TYPE_TOGGLE = 0X001;
	public static final int TYPE_ENTER_INDEX = 0X002;
 
	public static final String KEY_PLAY_STATE = "key_play_state";
	public static final String KEY_LOADING = "key_loading";
	public static final String KEY_ID = "key_id_music";
	public static final String KEY_IS_CACHE = "key_is_cache";
 
	public static final int STATE_INVA = 0X001;
	public static final int STATE_PLAY = 0X002;
	public static final int STATE_PAUSE = 0X003;
	public static final int STATE_LOADING = 0X004;
 
	public static final String HTTP_HEADER_END = "\r\n\r\n";
	public static final String HTTP_RESPONSE_BEGIN = "HTTP/";
	public static final String HTTP_REQUEST_BEGIN = "GET ";
	
	public static final int PORT = 30361;
	
	/**
	 * Evaluated once when the class initializes, by appending MusicPlayer, a separator and cache
	 * to the app's SD root path.
	 */
	public static final String CACHEDIR_DEFAULT = BaseUtil.getAppSdRootPath() + "MusicPlayer" + File.separator + "cache";
	public static final String NAME_SP_DEFAULT = "cache";
 
	public static String getSubString(String str,String start,String end){
		// With str "a[b]c", start "[" and end "]", indexOf gives 1, so temp is "b]c"; a missing
		// start gives -1, and a one-character start then keeps the whole string.
		String temp = str.substring(str.indexOf(start)+start.length());
		// In the example "]" is at 1 in temp, so the result is "b"; if end is absent, indexOf
		// returns -1 and substring throws StringIndexOutOfBoundsException.
		return temp.substring(0, temp.indexOf(end));
	}
}
