/*
 * Static helpers for a news client, grouped by task: hashing, relative and absolute time
 * formatting, a JSON cache on external storage, network checks, thumbnail URL rewriting, Gson
 * parsing of Info lists, conversion between Info, News and Related, and opening the reader and
 * login screens. The cache methods name each file by getMD5code(url) under SD_CACHE_DIR plus a
 * caller-given folder. A read therefore finds a write only when both use the same url and
 * cacheDir. The two static SimpleDateFormat fields are the only shared state, and both parseTime
 * overloads use them.
 */
package com.so.news.kandian;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.so.news.activity.Application;
import com.so.news.activity.LoginListActivity;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.activity.NewsDetailActivity;
import com.so.news.kandian.model.Info;
import com.so.news.model.News;
import com.so.news.model.Related;
import com.so.news.model.Result;
import com.so.news.utils.Constants;
import com.so.news.utils.MyLog;
import com.so.news.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.URI;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class BaseUtil {
	
	//判断是否有挂载外部存储卡目录
	public static boolean isMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/** The root of external storage, ending in "/". */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator;
	}

	/** The version code of the installed app; 0 when it can't be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Whether the APK file at filePath is a build of this app (same package name). */
	public static boolean checkPackageName(Activity activity, String filePath) {
		android.content.pm.PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(filePath, 0);
		return info != null && activity.getPackageName().equals(info.packageName);
	}

	/** The id the favourites server keeps a news item under (see NewsUtils#getFavorKey). */
	public static String getFavorNids(News news) {
		return com.so.news.util.NewsUtils.getFavorKey(news);
	}

	/** What the favourites server keeps of a news item (see NewsUtils#getFavorValue). */
	public static String getFavorNewsIds(News news) {
		return com.so.news.util.NewsUtils.getFavorValue(news);
	}

	/** The two tabs of the subscription screen: my subscriptions and the subscription centre. */
	public static ArrayList<com.so.news.model.Channel> getSubTabChannels() {
		ArrayList<com.so.news.model.Channel> tabs = new ArrayList<com.so.news.model.Channel>();
		tabs.add(new com.so.news.model.Channel("我的订阅", "mysubs", 0));
		tabs.add(new com.so.news.model.Channel("订阅中心", "subcenter", 0));
		return tabs;
	}

	//获取sd卡cache目录的根路径
	public static String getAppSdRootPath() {
		return Constants.SD_CACHE_DIR;
	}
	
	/**
	 * Appends a fixed suffix to a non-empty url, hashes its UTF-8 bytes with SHA-1 and returns 40
	 * lowercase hex chars; an empty url or a digest failure returns an empty string, not null.
	 */
	public static String getMCode(String url) {
		String m = "";
		if (!TextUtils.isEmpty(url)) { 
			String secretCode = "YOUR_MCODE_SECRET"; 
			url = url + secretCode;
			try {
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.reset();
				md.update(url.getBytes("UTF-8"));
				m = byteToHex(md.digest());
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return m;
	}
	
	/**
	 * Writes each byte as two lowercase hex digits; %02x formats a byte as unsigned, so -1 becomes
	 * "ff".
	 */
	private static String byteToHex(final byte[] hash) {
	    Formatter formatter = new Formatter();
	    for (byte b : hash) {
	        formatter.format("%02x", b);
	    }
	    String result = formatter.toString();
	    formatter.close();
	    return result;
	}
	
	/**
	 * Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
	 * chars, or null for an empty string or a digest failure; the cache methods below use it as a
	 * file name.
	 */
	public static String getMD5code(String string) {
		String resultStr = null;
		if (!TextUtils.isEmpty(string)) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(string.getBytes());
				byte[] b = md.digest();            
				StringBuffer buf = new StringBuffer("");      
				int offset = 0;                   
				for(offset=0;offset<b.length;offset++) {      
					// A byte is signed, so adding 256 maps -128..-1 to 128..255 before hex
					// conversion.
					int i = b[offset];                  
					if(i<0) {
						i+=256;                    
					}     
					// Pads values below 16 so each byte takes exactly two chars, e.g. 10 becomes
					// "0a".
					if(i<16) {  
						buf.append("0");          
					}   
					buf.append(Integer.toHexString(i));        
				}    
				resultStr = buf.toString();   
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return resultStr;   
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float pxValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before the int cast rounds to nearest: 7 at density 1.5 gives 10.5 + 0.5 =
		// 11.
		return (int) (pxValue * scale + 0.5f);

	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float dpValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// Divides by density and rounds the same way: 11 at density 1.5 gives 7.33 + 0.5, cast to
		// 7.
		return (int) (dpValue / scale + 0.5f);

	}
	
	/**
	 * Shared by parseTime(String) and parseTimeMMdd; the first expects date and time to the
	 * second, the second a date only.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()); 
	private static final SimpleDateFormat DATE_FORMAT_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	
	/**
	 * Turns epoch milliseconds into a label relative to now; 0 means no time and returns null.
	 */
	public static String formatTime(long time) {
		String formateTime = null;
		if (time == 0) {
			return formateTime;
		}
		// Elapsed seconds, raised to at least 1 so a time in the future still reads as just now.
		int diff = (int) ((System.currentTimeMillis() - time) / 1000);
		diff = Math.max(1, diff);
		if (diff <= 60) {
			formateTime = "刚刚";
		} else if (diff <= 3600 && diff > 60) {
			// e.g. 150 seconds gives 2分钟前; the max keeps the shown count at 1 or more.
			int minutes = (int)Math.floor(diff/60);
			int shownMinutes = Math.max(1, minutes);
			formateTime = shownMinutes+"分钟前"; 
		} else if (diff < 86400) {
			// e.g. 7200 seconds gives 2小时前.
			formateTime = (int) Math.floor(diff/3600)+"小时前";
		} else if (diff > 86400 && diff < 259200) {
			// Between one and three days: 172800 seconds gives 2天前.
			formateTime = (int)Math.floor(diff/86400)+"天前";
		} else {
			// Older times show month and day only.
			String YY_MM_DD = "MM月dd日";
			SimpleDateFormat sdf = new SimpleDateFormat(YY_MM_DD, Locale.getDefault());
			formateTime = sdf.format(time);
		}
		return formateTime;
	}

	/**
	 * A string that is empty or not in yyyy-MM-dd HH:mm:ss parses to 0, so this returns null.
	 */
	public static String formatTime(String time) {
		return formatTime(parseTime(time));
	}
	
	
	/**
	 * Reformats a yyyy-MM-dd date as yyyy.MM.dd; a date that fails to parse becomes 0 and is
	 * formatted as that instant.
	 */
	public static String formatTimeMMdd(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
		return sdf.format(parseTimeMMdd(time));
	}
	
	/**
	 * True when the yyyy-MM-dd date falls on the current day in the default time zone; a parse
	 * failure returns false.
	 */
	public static boolean isToday(String time){
		boolean isToday = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {
			Date date = df.parse(time);
			Calendar fdate = df.getCalendar(); 
			fdate.setTime(date);
			Calendar today = Calendar.getInstance();
			today.setTime(new Date(System.currentTimeMillis()));
			if (fdate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && fdate.get(Calendar.MONTH)==today.get(Calendar.MONTH) && fdate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
				isToday=true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isToday;
	}
	
	/**
	 * Moves the parsed date forward one day and tests whether that lands on today, so it is true
	 * for the day before today; a parse failure returns false.
	 */
	public static boolean isYestoday(String time){
		boolean isYestoday = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {
			Date date = df.parse(time);
			Calendar fdate = df.getCalendar(); 
			// 86,400,000 ms; the product fits in int before widening to long.
			long oneday = 1*24*60*60*1000;
			long yestodayTime = date.getTime()+oneday;
			date.setTime(yestodayTime);
			fdate.setTime(date);
			Calendar today = Calendar.getInstance();
			today.setTime(new Date(System.currentTimeMillis()));
			if (fdate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && fdate.get(Calendar.MONTH)==today.get(Calendar.MONTH) && fdate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
				isYestoday=true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isYestoday;
	}
	
	/**
	 * 将日期格式字符串转化为long类型的日期
	 * @param time
	 * @return
	 */
	public static long parseTime(final String time, SimpleDateFormat sdf) {
		// Returns epoch milliseconds, or 0 when the string is empty or does not match the format;
		// formatTime(long) treats 0 as no time.
		long date = 0;
		if (!TextUtils.isEmpty(time)) {
			try {
				date = sdf.parse(time).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static long parseTime(final String time) {
		return parseTime(time, SIMPLE_DATE_FORMAT);
	}
	
	/**
	 * 将yyyy-MM-dd格式的日期字符串转化为long类型的日期
	 * @param time
	 * @return
	 */
	public static long parseTimeMMdd(final String time) {
		return parseTime(time, DATE_FORMAT_MM_DD);
	}
	

	//保存json文件到sdcard
	public static boolean saveJsonToFile(String url, String json, String cacheDir) {
		// Writes json to a file named by the MD5 of url under SD_CACHE_DIR + cacheDir, replacing
		// earlier content; returns true only once the write finishes, false for empty url or json,
		// unmounted storage or any exception.
		boolean success = false;
		
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(json)) {
			String fileName = getMD5code(url);
			if (!TextUtils.isEmpty(fileName)) {
				if (isMounted()) {
					FileOutputStream outStream = null;
					try {
						String filePath = getDirByPath(cacheDir);
						File jsonDir = new File(filePath);
						// Creates missing parent folders so the file can be opened.
						if (!jsonDir.exists()) {
							jsonDir.mkdirs();
						}
						
						File jsonFile = new File(filePath, fileName);
						if (!jsonFile.exists()) {
							jsonFile.createNewFile();
						}
						outStream = new FileOutputStream(jsonFile);
						outStream.write(json.getBytes());
						success = true;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (outStream != null) {
							try {
								// Flushing and closing in finally releases the stream even after a
								// failed write; a close error leaves the result as it was.
								outStream.flush();
								outStream.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					return success;
				}
			}
		}
		return success;
	}
	
	private static String getDirByPath(String path) {
		// Builds SD_CACHE_DIR + path + separator; with path "news" the result is the cache root
		// followed by "news/".
		StringBuilder fileDir = new StringBuilder();
		fileDir.append(getAppSdRootPath());
		fileDir.append(path);
		fileDir.append(File.separator);
		return fileDir.toString();
	}
	

	public static String getJsonFromFile(String url, String cacheDir) {
		// Reads back what saveJsonToFile stored for the same url and cacheDir, decoding bytes with
		// the default charset; returns null for an empty url, unmounted storage or an exception.
		String json = null;

		if (!TextUtils.isEmpty(url)) {
			String fileName = getMD5code(url);
			if (!TextUtils.isEmpty(fileName)) {
				if (isMounted()) {
					FileInputStream inStream = null;
					try {
						String filePath = getDirByPath(cacheDir);
						File jsonDir = new File(filePath);
						if (!jsonDir.exists()) {
							jsonDir.mkdirs();
						}
						
						File jsonFile = new File(filePath, fileName);
						// A missing cache file is created empty before reading, so a first lookup
						// reads that empty file instead of failing.
						if (!jsonFile.exists()) {
							jsonFile.createNewFile();
						}
						inStream = new FileInputStream(jsonFile);
						byte[] b = StreamUtils.readStream(inStream);
						if (b != null) {
							json = new String(b);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (inStream != null) {
							try {
								inStream.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		return json;
	}
	
	public static String formatToFormatTime(long time){
		// Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss, the layout parseTime(String) reads
		// back.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return df.format(time);
	}
	
	/**
	 * 获取网络类型是否为移动网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetTypeMobile(Context context) {
		// Looks only at the active network; a null context, no service or no active network gives
		// false.
		boolean isGprs = false;
		if (context != null) {
			ConnectivityManager conMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMan != null) {
				NetworkInfo netInfo = conMan.getActiveNetworkInfo();
				if (netInfo != null) {
					int netType = netInfo.getType();
					if (netType == ConnectivityManager.TYPE_MOBILE) {
						isGprs = true;
					}
				}
			}
			
		}

		return isGprs;
	}

	/**
	 * 获取网络类型是否为WIFI
	 * 
	 * @return
	 */
	public static boolean isNetWifi(Context context) {
		// Same checks as isNetTypeMobile, testing for the Wi-Fi type instead.
		boolean isWifi = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			if (cm != null) {
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null) {
					int type = netInfo.getType();
					if (ConnectivityManager.TYPE_WIFI == type) {
						isWifi = true;
					}
				}
				
			}
		}
		return isWifi;
	}
	
/**
 * 将图片地址换成dmfd规则
 * @param url 图片原地址
 * @param ratio 图片要变成的尺寸比例
 * @param mode 为2时以高作为参考，否则以宽作为参考
 * @param thumbnailSize 图片变换后的标称尺寸
 * @return 最后拼接完成的图片地址
 */
	public static String getDmfdUrl(String url, float ratio, int mode, int thumbnailSize) {
		String result = url;
		if (ratio == 0.0F || thumbnailSize == 0 || TextUtils.isEmpty(url))
			return result;
		
		// Starts from a square of thumbnailSize and derives the other side from ratio (width /
		// height). Mode 2 fixes the height and any other mode fixes the width, e.g. size 300 and
		// ratio 1.5 give 300 x 200.
		int thumbWidth = thumbnailSize;
		int thumbHeight = thumbnailSize;
		
		if (mode == 2) { //用高作为参考
			thumbWidth = (int) (thumbHeight * ratio);
		} else {
			thumbHeight = (int) (thumbWidth / ratio);
		}
		int length = url.length();
		if (url.contains("?size=")) { 
			try {
				// Takes the text after the last '=' as the original WxH and cuts it from url, so
				// the rewritten address ends in "?size=".
				int lastIndex = url.lastIndexOf("=") + 1;
				String size = "";
				if(lastIndex < length) {
					size = url.substring(lastIndex);
					url = url.substring(0, lastIndex);
					if (size.contains("x")) {
						String[] originSize = size.split("x");
						if (originSize != null && originSize.length >= 2) {
							float originWidth = Float.valueOf(originSize[0]);
							float originHeight = Float.valueOf(originSize[1]);
							// Caps the target by the original's limiting side: 800x600 has ratio
							// 1.33 < 1.5, so width becomes min(800, 300) = 300 and height 300 /
							// 1.5 = 200.
							if (originWidth / originHeight < ratio) {
								// 原图宽高比小于目标比例，以原图宽为参考取较小值
								thumbWidth = (int) Math.min(originWidth, thumbWidth);
								thumbHeight = (int) (thumbWidth / ratio);
							} else {
								// 以原图高为参考取较小值
								thumbHeight = (int) Math.min(originHeight, thumbHeight);
								thumbWidth = (int) (thumbHeight * ratio);
							}
						}
					}
				}
			} catch (Exception e) {
				// A non-numeric size is logged and the sizes computed above are kept; url may
				// already have lost its size value.
				e.printStackTrace();
			}
		}
		
		// Inserts a dmfd segment after the first ".com/" with width, height and a fixed 70, e.g.
		// ".com/dmfd/300_200_70/"; a non-positive size returns the input url unchanged.
		if (thumbWidth > 0 && thumbHeight > 0 && url != null) {
			String replace = ".com/dmfd/" + thumbWidth + "_" + thumbHeight + "_70/";
			result = url.replaceFirst(".com/", replace);
		}
		
		return result;
	}
	
	//url中未带尺寸时使用的默认宽高
	private static int DEFAULT_WIDTH = 500;
	private static int DEFAULT_HEIGHT = 400;
	/**
	 * Reads WxH from the text after "size=", e.g. size=640x480 gives {640, 480}; an empty url or
	 * fewer than two parts keeps the 500 x 400 defaults.
	 */
	public static int[] getImageSizeFromUrl(String url) {
		int[] result = { DEFAULT_WIDTH, DEFAULT_HEIGHT };
		if (!TextUtils.isEmpty(url)) {
			String size = url.substring(url.indexOf("size=") + 5);
			String[] sizeArray = size.split("x");
			
			if (sizeArray.length >= 2) {
				String sizeWidth = sizeArray[0];
				String sizeHeight = sizeArray[1];
				
				try {
					// An empty part, as in size=x480, falls back to its default, giving {500,
					// 480}.
					if (TextUtils.isEmpty(sizeWidth)) {
						sizeWidth = DEFAULT_WIDTH + "";
					}
					result[0] = Integer.parseInt(sizeWidth);
					
					if (TextUtils.isEmpty(sizeHeight)) {
						sizeHeight = DEFAULT_HEIGHT + "";
					}
					result[1] = Integer.parseInt(sizeHeight);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	

	/**
	 * 检查网络可用
	 * 
	 * @param context
	 *            the context
	 * @return the boolean
	 */
	public static boolean isNetAvailable(Context context) {
		// True when an active network exists and reports itself available; a null context or no
		// active network gives false.
		boolean netAvilable = false;

		if (context != null) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo netInfo = connManager.getActiveNetworkInfo();

				if (netInfo != null && netInfo.isAvailable()) {
					netAvilable = true;
				}
			}

		}

		return netAvilable;
	}
	
	public static Result<List<Info>> parseJson(String json) {
		// Deserializes a Result wrapping a list of Info with the app's shared Gson; malformed JSON
		// is logged and gives null.
		Result<List<Info>> newsListResult = null;
		try {
			Gson gson = Application.getGson();
			// The anonymous TypeToken subclass keeps the generic type arguments that a plain class
			// literal would lose.
			Type type = new TypeToken<Result<List<Info>>>() {
			}.getType();
			newsListResult = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return newsListResult;
	}
	
	/**
	 * 获取新闻列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<Info> parseJsonList(String json) {
		// Same as parseJson, for a bare JSON array of Info.
		List<Info> newsList = null;
		try {
			Gson gson = Application.getGson();
			Type type = new TypeToken<List<Info>>() {
			}.getType();
			newsList = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return newsList;
	}
	
	public static boolean isInfoInvalid(Info info) {
		
		// Marks an item invalid when v_t is -1, -2 or -4; a null item returns false.
		boolean isInahid = false;
		if (info == null) {
			return isInahid;
		}
		int  v_t = info.getV_t();
		if (v_t == -1 || v_t == -2 ||v_t == -4) {
			isInahid = true;
		}
		
		return isInahid;
	}
	/**
	 * @param returnId 非空时第一个元素返回与当前url不同的逗图数
	 */
	public static List<Info> getJokeList(List<Info> innerInfoList, Info curr, int... returnId) {
		List<Info> jokeInnerList = null;
		// Returns null, not an empty list, when curr or the list is missing or the list is empty.
		if (curr == null || innerInfoList == null || innerInfoList.size() <= 0) {
			return jokeInnerList;
		}
		// Keeps items whose v_t is 7 in their original order and counts those whose url differs
		// from curr's: three such items, one sharing curr's url, give a list of 3 and returnId[0]
		// = 2.
		jokeInnerList = new ArrayList<Info>();
		int index = 0;
		for (Info info : innerInfoList) {
			if (info.getV_t() == 7) {
				jokeInnerList.add(info);
				if (!info.getUrl().equals(curr.getUrl())) {
					index++;
				}
			}
		}
		
		// The varargs slot serves as an out-parameter; callers that pass nothing get only the
		// list.
		if (returnId != null && returnId.length > 0) {
			returnId[0] = index;
		}
		return jokeInnerList;
	}
	
	/*
	 * 判断是否全部由数字组成
	 */
	public static boolean isNumeric(String str){
   	 // The star allows zero digits, so an empty string counts as numeric; signs, spaces and
   	 // decimal points do not.
   	 Pattern pattern = Pattern.compile("[0-9]*"); 
   	 Matcher isNum = pattern.matcher(str);
   	 return isNum.matches();
    }

	
	public static boolean shouldInnerJump(Activity activity, String url) {
		// Opens an in-app reader when url carries a "data" query parameter holding Base64-encoded
		// JSON for an Info; returns true only after an activity starts, false for a missing
		// parameter, bad encoding or any exception.
		boolean shouldJump = false;
		if (!TextUtils.isEmpty(url) && activity != null) {
			try {
				List<NameValuePair> params = URLEncodedUtils.parse(new URI(url), "UTF-8");
				if (params != null && params.size() > 0) {
					int i = 0;
					NameValuePair dataPnv = null;
					// Stops at the first parameter named data; if none matches, i ends equal to
					// size and the check below skips the jump.
					for (i = 0; i < params.size(); i++) {
						dataPnv = params.get(i);
						if ("data".equals(dataPnv.getName())) {
							break;
						}
					} 
					if (i < params.size() && dataPnv != null) {
						String data = new String(Base64.decode(dataPnv.getValue(), Base64.DEFAULT));
						Gson gson = Application.getGson();
						Type type = new TypeToken<Info>() {}.getType();
						Info info = gson.fromJson(data, type);
						if(info!=null){
							// Daily items go to DailyDetailActivity and all others to
							// NewsDetailActivity; the "from" extra marks the open as an inner
							// link.
							Intent iData = new Intent(activity, info.isDailyInfo() ? DailyDetailActivity.class : NewsDetailActivity.class);
							iData.putExtra("Info", info);
							iData.putExtra("from", ChannelType.TYPE_INNER);
							activity.startActivity(iData);
							shouldJump = true;
							if(info.isDailyInfo()){
								MyLog.e("今日新闻内部跳转"); 
							}else{
								MyLog.e("普通新闻跳转"); 
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return shouldJump;
	}
	
	/**
	 * 是否能刷新
	 * @param channadId
	 * @return
	 */
	public static boolean refreshIfNeeded(String channadId ) {
		// True when more than one hour (3,600,000 ms) has passed since the refresh time stored for
		// this channel id.
		long refreshInterval = System.currentTimeMillis() - SharePreferenceUtil.getRefreshTime(Application.getInstance(), channadId);
		return refreshInterval > 60*60*1000;
	}
	
	public static boolean saveLogToSD(String builder){
		// Appends a newline, a tab and the text to render_time_log.txt in SD_APP_DIR + "log/",
		// creating folder and file as needed; returns false for unmounted storage, empty text or
		// an I/O error.
		if(isMounted()&&!TextUtils.isEmpty(builder)){
			String tabAngNewline = "\n\t";
			StringBuilder log = new StringBuilder(tabAngNewline);
			log.append(builder);
			try {
					String filePath=getFileDir();
					File jsonDir = new File(filePath);
					if (!jsonDir.exists()) {
						jsonDir.mkdirs();
					}
					String fileName="render_time_log.txt";
					File jsonFile = new File(filePath, fileName);
					if (!jsonFile.exists()) {
						jsonFile.createNewFile();
					}
					RandomAccessFile randomFile = new RandomAccessFile(jsonFile.getPath(), "rw");
					long fileLength = randomFile.length();
					// Seeking to the current length makes each call append instead of overwrite;
					// writeBytes keeps only the low byte of each char.
					randomFile.seek(fileLength);
					randomFile.writeBytes(log.toString());
					randomFile.close();
					return true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		return false;
	}
	
	private static String getFileDir(){
		StringBuilder sb = new StringBuilder();
		sb.append(Constants.SD_APP_DIR);
		sb.append("log/");
		return sb.toString();
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1) 
	public static int byteSizeOf(Bitmap bitmap) { 
			// getByteCount exists from API 12; earlier versions compute bytes per row times row
			// count.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { 
				return bitmap.getByteCount(); 
				}
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	
	public static boolean isWeixinThumbSatisfied(Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		// Under 32 KB (32,768 bytes) of pixel memory; a null bitmap fails.
		return byteSizeOf(bitmap) < 32 * 1024;
	}
	
	//压缩bitmap到32k以内
	public static byte[] getWeixinThumb(Bitmap bmp) {
		
		// Encodes with StreamUtils.bmp2ByteArray100, then, while the bytes are 32 KB or more,
		// decodes them and encodes again; returns the first result under the limit, or null.
		byte[] result = StreamUtils.bmp2ByteArray100(bmp, true);
		while (result != null && result.length >= 32 * 1024) {
			bmp = BitmapFactory.decodeByteArray(result, 0, result.length);
			result = StreamUtils.bmp2ByteArray100(bmp, true); 
		}
		return result;	
	}
	
	public static void umengEventAnalytic(Context context, String event) {
	}
	
	/** Tells the user that an action succeeded. */
	public static void tipSuccess(Context context, String message) {
		com.so.news.utils.ToastHelper.getInstance(context).show(message);
	}

	/** Opens the sign-in screen (the server refused the session). */
	public static void goLoginActivity(Activity activity) {
		if (activity != null) {
			activity.startActivity(new Intent(activity, LoginListActivity.class));
		}
	}

	public static void goLoginActivityBeforeComment(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, LoginListActivity.class);
			// Request code 2 lets the caller match this result in onActivityResult.
			activity.startActivityForResult(intent, 2);
		}
	}
	
	public static News getNewsFromInfo(Info iData) {
		// Copies Info fields into News's short-named setters; n_t is a string in Info and an int
		// in News, and a value that fails to parse is logged and left unset.
		News news = new News();
		if (iData != null) {
			news.setT(iData.getTitle());
			news.setNid(iData.getNid());
			news.setU(iData.getUrl());
			news.setI(iData.getImgurl());
			news.setM(iData.getM());
			news.setNewtrans(iData.getNewtrans());
			try {
				String n_t = iData.getN_t();
				news.setN_t(Integer.valueOf(n_t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return news;
	}
	
	/** A related news item as the readers take it (the "Info" extra). */
	public static Info getInfoFromRelated(Related related) {
		Info iData = new Info();
		if (related != null) {
			iData.setTitle(related.getTitle());
			iData.setNid(related.getNid());
			iData.setUrl(related.getUrl());
			iData.setImgurl(related.getImage_url());
			iData.setM(related.getM());
			iData.setSrc(related.getSrc());
			iData.setN_t(String.valueOf(related.getN_t()));
		}
		return iData;
	}

	public static Info getInfoFromNews(News news) {
		// Reverse of getNewsFromInfo: n_t goes back to a string and newtrans is copied, but src is
		// not set, unlike getInfoFromRelated; a null news gives an empty Info.
		Info iData = new Info();
		if (news != null) {
			iData.setTitle(news.getT());
			iData.setNid(news.getNid());
			iData.setUrl(news.getU());
			iData.setImgurl(news.getI());
			iData.setM(news.getM());
			iData.setN_t(String.valueOf(news.getN_t()));
			iData.setNewtrans(news.getNewtrans());
		}
		return iData;
	}
}
