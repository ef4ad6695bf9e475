/*
 * Holds string and int constants with no behavior: a host and script name, parameter key names,
 * method-name values, a client identifier, account-type codes and result flags. Nothing here
 * builds a request or checks a value, so any pairing of a KEY_ constant with a value happens in
 * the code that reads these fields.
 */
package com.so.news.utils;

public class LoginConstant {

	public static final String LOGIN_URL = "passport.360.cn";
	public static final String LOGIN_PATH = "api.php";
	public static final boolean DEBUG = true;
	/**
	 * The KEY_ constants hold only the parameter names; the matching values come from callers or
	 * from the constants beside them, such as FROM or the METHOD_ names.
	 */
	public static final String KEY_SIG = "sig";
	public static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
	public static final String KEY_FORMAT = "format";
	public static final String KEY_METHOD = "method";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_V = "v";
	/**
	 * Each METHOD_ value is a dotted name with a prefix before the dot and an operation name after
	 * it.
	 */
	public static final String METHOD_LOGIN = "UserIntf.login";
	public static final String METHOD_MODIFY = "CommonAccount.modifyUserCustomInfo";
	public static final String METHOD_CHANGE_NICKNAME = "UserIntf.modifyNickName";
	public static final String METHOD_CHANGE_PHOTO = "UserIntf.modifyUserHeadShot";
	public static final String METHOD_REGISTER = "CommonAccount.register";
	public static final String KEY_PARAD = "parad";
	public static final String CRYPT_KEY = "CRYPT_KEY_PLACEHOLDER";
	public static final String KEY_TYPE = "type";
	public static final String KEY_CONDITION = "condition";
	public static final String KEY_FROM = "from";
	public static final String FROM = "mpc_so_news_and";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_SMSCODE = "smscode";
	public static final String KEY_NICK_NAME = "nickname";
	public static final String KEY_USER_NAME = "userName";
	public static final String KEY_MID = "mid";
	public static final String KEY_SC = "sc";
	public static final String KEY_RES_MODE = "res_mode";
	public static final String KEY_IGNORE_CAPTCHA = "ignore_captcha";
	public static final String KEY_UC = "uc";
	public static final String KEY_HEAD_TYPE = "head_type";
	public static final String KEY_VT_GUID = "vt_guid";
	public static final String KEY_FIELDS = "fields";
	public static final String KEY_FIELDS_DATA = "fields_data";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_IS_KEEP_ALIVE = "is_keep_alive";
	/**
	 * DEFAULT_ALIVE is 1 and sits next to KEY_IS_KEEP_ALIVE, but nothing in this class ties the
	 * two together.
	 */
	public static final int DEFAULT_ALIVE = 1;
	public final static String File_NAME = "account";
	public static final String IS_LOGIN = "is_login";
	public static final String USER_NAME = "user_name";
	public static final String HEAD_URL = "head_url";
	/**
	 * The account-type codes are strings "1", "2" and "4" rather than ints, so they compare with
	 * equals against string input; no code is defined for "3".
	 */
	public static final String TYPE_EMAIL = "1";
	public static final String TYPE_PHONE_NUMBER = "2";
	public static final String TYPE_USERNAME = "4";
	public static final String T = "t";
	public static final String QID = "qid";
	public static final String Q = "q";
	
	
	public static final int TYPE_LOGIN_SUCCESS = 0;
	public static final int TYPE_LOGOUT_SUCCESS = 1;
	/**
	 * 0x000000ff is 255 and 0x0000ff00 is 65280; the two share no bits, so both can be OR-ed into
	 * one int and each tested back with &.
	 */
	public static final int VALUE_ADD_ACCOUNT_LOGIN = 0x000000ff;
    public static final int VALUE_ADD_ACCOUNT_REGISTER = 0x0000ff00;
    
}
