/*
 * Declares no members; code here uses android.text.TextUtils by full name.
 */
package com.so.news.utils;

class TextUtils {
}
