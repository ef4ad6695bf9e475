/*
 * Holds debug and log switches plus account settings. The final booleans are compile-time
 * constants, while the three int fields, all starting at 0xff00 (65280), and ACCOUNT_SSO_LOGIN are
 * plain statics any code can change at run time.
 */
package com.so.news.utils;

public class DemoConstant {

    public static final boolean DEBUG = true;           // 是否为debug模式
    public static final boolean LOGD_ENABLED = true;    // 是否打开LOGD
    public static final boolean LOGI_ENABLED = true;    // 是否打开LOGI
    public static final boolean LOGE_ENABLED = true;    // 是否打开LOGE
    public static final String SSO_LOGIN_ACCOUNTS_KEY = "accounts";
    public static int ACCOUNT_REGISTER_NEED_EMAIL = 0xff00;
    public static int ACCOUNT_REGISTER_EMAIL_ACTIVE = 0xff00;
    public static int ACCOUNT_REGISTER_MOBILE_TYPE = 0xff00;
    public static boolean ACCOUNT_SSO_LOGIN = false;
}
