/*
 * Collects shared values: host names and path segments for network requests, short query-key
 * strings, share-service settings, string status codes, local cache directories, timing values and
 * a ten-by-ten string table. Most host fields carry no scheme, but a few, such as SEARCH_URL_ALL,
 * SPLASH_IMAGE_UPDATE_URL, FIND_PWD, the ABOUT_ fields and TOPIC_HOST, already begin with http.
 * Those two kinds cannot be joined with a scheme the same way. SD_CACHE_DIR and SD_APP_DIR are the
 * only fields that call other code when the class loads. The remaining String and number fields
 * are constant expressions that javac copies into each class that reads them.
 */
package com.so.news.utils;

import com.so.news.kandian.BaseUtil;

public class Constants {

    /**
     * As a static final constant, code in other classes guarded by if (DEBUG) is dropped at
     * compile time while this is false, and those classes must be recompiled after changing it.
     */
    public static final boolean DEBUG = false;

    public static final String PROTOCOL = "http";
    public static final String PROTOCOL_HTTPS = "https";

    public final static String NEWS_TONGJI_PATH = "srp.gif";

    public final static String NEWS_RECOMMEND_INFO_URL = "s.360.cn/so";

    public final static String NEWS_RECOMMEND_INFO_PATH = "click.gif";

    public final static String ENCODING = "UTF-8";

	/**
	 * Holds the same literal as HOT_NEWS_URL, SUB_HOT_URL, CHECK_CHANNEL_URL and SAFE_NEWS_URL,
	 * but each is its own field, so editing one host leaves the others unchanged.
	 */
	public final static String CLASSES_URL = "sh.qihoo.com/api";
    /**
     * DYNAMIC, CHANNELS_PATH, INDEX_PATH, INTERESTS_PATH, COMMENT_DYNAMIC and SPECFIC_TOPIC_PATH
     * repeat this value as separate literals; only RELATED and FEEDBACK_PATH are defined by
     * reference.
     */
    public final static String SUBSCRIBE_PATH = "index.php";

    public final static String CLASSES_PATH = "app_subscribe.json";

    public final static String NEWS_LIST_URL = "mtjapi.news.haosou.com";
    /**
     * Defined from SUBSCRIBE_PATH, but as a constant expression its value is inlined into callers,
     * which keep the old value until they are recompiled; FEEDBACK_PATH behaves the same with
     * INDEX_PATH.
     */
    public final static String RELATED = SUBSCRIBE_PATH;
    public final static String NEWS_DETAIL_URL = "tran.m.haosou.com";
    public final static String DYNAMIC = "index.php";
    public final static String RAND = "rand";

    public final static int DEFAULT_NEWS_PORT_TEST = 4567;
    /**
     * Holds -1, which is outside the valid TCP port range of 0 to 65535, unlike the concrete test
     * port above.
     */
    public final static int DEFAULT_NEWS_PORT = -1;
    public final static String SN_CODE = "YOUR_SN_CODE";
    public final static String CODE = "YOUR_CODE";
    public final static String NEWSDETAIL = "newsTrans";

    public final static String H = "h";
    public final static String N = "n";
    public final static String C = "c";
    public final static String U = "u";
    public final static String O = "o";
    public final static String W = "w";
    public final static String T = "t";
    public final static String LOC = "loc";
    public final static String F = "f";
    public final static String FROM = "from";
    public final static String FST = "fst";
    public final static String DOWN = "down";
    public final static String PD = "pd";
    public final static String TO = "t_to";
    public final static String APP = "app";
    public final static String CV = "_cv";
    
    /**
     * TOPIC_HOST names this same host with the http scheme added, so edit both to keep them
     * matching.
     */
    public final static String SPECFIC_TOPIC_LIST_URL = "mtjapi.news.so.com";
    public final static String SPECFIC_TOPIC_PATH = "index.php";
    /* 分享 */
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";   // appId for weixin share
    public final static String QQ_APP_ID = "YOUR_QQ_APP_ID"; // qq share
    public final static String SCOPE = "all"; // sina weibo use all to get auth
    public final static String SINA_API_URL = "api.weibo.com/2"; // weibo API
    public final static String UPLOAD_SINA_API_URL = "api.weibo.com/2"; // weibo API for upload
    public final static String SINA_API_USER = "users/show.json"; // sina api
    public final static String UPLOAD_SINA_API = "statuses/update.json"; // weibo api

    public final static String MYFAVORS = "mystars";
    
    public final static String SUPPORT = "support";
    public final static String FAVOR = "star";
    public final static String ISFAVOR = "isstar";
    public final static String FR = "fr";
    public final static String TOKEN = "token";
    
    public final static String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"; // weibo redirect url
    public final static String WB_APP_KEY = "YOUR_WB_APP_KEY";
    public final static String WEATHER_URL = "cdn.weather.hao.360.cn";
    public final static String WEATHER_PATH = "sed_api_weather_info.php";
    public final static String SUGGEST_URL = "sug.so.360.cn/suggest";
    public final static String SUGGEST_PATH = "word";
    public final static String SEARCH_URL = "m.haosou.com";
    public final static String NEWS_SEARCH_API_URL = "m.news.haosou.com";
    public final static String SEARCH_PATH = "s";
    public final static String NEWS_SEARCH_PATH = "ns";
    /**
     * Already carries a scheme and a query string, so any further parameters must be joined with
     * "&" rather than "?".
     */
    public final static String SEARCH_URL_ALL = "http://m.haosou.com/s?src=newsapp&mso_app=1";
    public final static String CHANNELS_PATH = "index.php";
    public final static String CHECK_CHANNEL_PATH = "channel.php";
    public final static String HOT_NEWS_URL = "sh.qihoo.com/api";
    public final static String HOT_NEWS_PATH = "hot_m.json";
    public final static String KEYWORDS_PATH = "hot_new.json";
    public final static String INDEX_PATH = "index.php";
    public final static String INTERESTS_PATH = "index.php";
    public final static String FEEDBACK_PATH = INDEX_PATH;
    public final static String FEEDBACK_API_URL = "info.so.360.cn";
    public final static String FIND_PWD = "http://i.360.cn";
    public final static String SUB_HOT_URL = "sh.qihoo.com/api";
    public final static String SUB_HOT_PATH = "sub_recommend.json";
    public final static String CHECK_CHANNEL_URL = "sh.qihoo.com/api";
    public final static String CHECK_UPDATE_URL = "sh.qihoo.com/api/newsreader";
    public final static String CHECK_UPDATE_PATH = "version.json";
    public final static String SPLASH_IMAGE_UPDATE_URL = "http://sh.qihoo.com/api/app_cover1.api";
	
    public final static String AGREEMENT_HOST = "sh.qihoo.com";
    public final static String AGREEMENT_PATH = "newsreader/license_summary.js";
    public final static String ABOUT_CONTACT ="http://www.haosou.com/help/help_right.html";
    public final static String ABOUT_PRIVACY_URL ="http://sh.qihoo.com/newsreader/privacy.html";
	public final static String ABOUT_EXPERIENCE_URL ="http://sh.qihoo.com/newsreader/experience.html";
	public final static String ABOUT_LICENCE_URL ="http://sh.qihoo.com/newsreader/license.html";
	
    public final static String SAFE_NEWS_URL = "sh.qihoo.com/api";
    public final static String SAFE_NEWS_PATH = "safe_m.json";
    public final static String PASSPORT_360 = "passport.360.cn";
    public final static String KEY_TOP_NEWS = "key_topnews_json";
    public final static String COMMENT_DYNAMIC = "index.php";
    public final static String COMMENT = "cmtshow";
    public final static String CMTADD = "cmtadd";
    public final static String DIGG_DYNAMIC = "cmtdigg";
    public final static String CMTDIGG = "cmtdigg";
    public final static String WBID = "wbid";
    public final static String YOULIKE = "youlike";
    public final static String NICKNAME_START = "360U";
    /**
     * IS_CHANGED and NOCOMMENT share the value "2"; like the TP_ codes these are strings, so
     * compare them with equals() rather than ==.
     */
    public final static String IS_CHANGED = "2";
    
    public final static String CALLBACK = "callback";
    public final static int TIMELINE_SUPPORTED_VERSION = 553779201;
    
    // The offset from the display screen
    public final static float X_OFFSET_A = 12.0f;
    public final static float X_OFFSET_B = 0.719f;
    public final static float Y_OFFSET_A = 7.0f;
    public final static float Y_OFFSET_B = 0.817f;
	
	//系统错误代号
	public final static int INVALID_ACCOUNT_CODE = 103;
	/**
	 * The degree-Celsius sign is a single non-ASCII character, so this file must be compiled with
	 * UTF-8 source encoding or the symbol is garbled.
	 */
	public final static String TEMPERATURE_UNIT = "℃";
    /**
     * Built during class initialization from BaseUtil.getSDCardPath(), so the result stays fixed
     * for the life of the process. The two directories differ only by the leading dot, which hides
     * this one from default listings on Unix-like systems.
     */
    public static final String SD_CACHE_DIR = BaseUtil.getSDCardPath() +".360news/";
    public static final String SD_APP_DIR = BaseUtil.getSDCardPath() +"360news/";
    public static final String NOCOMMENT = "2";
    public static final String TP_NONE = "0";
    public static final String TP_WEIBO = "1";
    public final static String TP = "tp";
    public static final String TP_QIHOO = "4";
    /**
     * Each directory name ends with a slash, as SD_CACHE_DIR and SD_APP_DIR do, so they join by
     * plain concatenation without an extra separator.
     */
    public static final String TOP_DIR = "topic/";
    public static final String SUBSCRIBE_DIR = "subscribe/";
    public static final String DYNAMIC_DIR = "dynamic/";
	public final static String NETWORK_OK = "0";
	public final static String CRASH_LOG_PATH = "logback";
	
    public final static int LOCATION_TIMEOUT = 5000;
    /**
     * 30 * 60 * 1000 is evaluated in int as 1,800,000 and then widened to long. If the factors
     * ever exceed Integer.MAX_VALUE (2,147,483,647), the product overflows before widening, so add
     * an L suffix first.
     */
    public static final long WEATHER_DURATION = 30 * 60 * 1000;
    public final static long killDelayTime = 1000;
	
   public final static String TOPIC_HOST = "http://mtjapi.news.so.com";
   
   /**
    * Ten rows of ten two-character strings, indexed 0 to 9 in both dimensions. The final modifier
    * fixes only the array reference, so rows and entries can still be overwritten at run time, and
    * every reader would see such a change.
    */
   public final static String[][] nihilist = {{
       "6a","b7","1c","d0","3e",
       "f7","7g","h7","2i","j8"},
       {"1k","l1", "8m","n6","8o",
           "p5","0q","r6","5s","t5"},
       {"4u","v4", "9w","x8","5y",
           "z7","0A","B8","7C","D8"},
       {"5E","F2",	"1G","H8","7I",
           "J6","7K","L8","9M","N2"},
           {"2O","P5",	"4Q","R5","1S",
               "T3","3U","V2","3W","X6"},
               {"9Y","Z5",	"8a","b6","0c",
                   "d1","0e","f6","9g","h4"},
                   {"5i","j0",	"5k","l8","9m",
                       "n7","2o","p3","3q","r4"},
                       {"3s","t2",	"1u","v5","3w",
                           "x6","9y","z8","4A","B0"},
                           {"9C","D7",	"7E","F4","7G",
                               "H3","3I","J0","4K","L5"},
                               {"1M","N8",	"5O","P1","6Q",
                                   "R8","0S","T0","8U","V0"}};
}
