package com.so.news.kandian;

import android.content.Context;

import com.so.news.prefs.AppPrefs;

/**
 * The reading settings of the article pages: the text size, kept as the app's text size
 * (1 small, 2 middle, 3 large, 4 largest).
 */
public class Settings {

	public enum FontSize {
		SMALL, MEDIUM, LARGE, X_LARGE
	}

	public static FontSize getFontSizeType(Context context) {
		int size = AppPrefs.getFontSize(context);
		FontSize[] all = FontSize.values();
		return all[Math.max(1, Math.min(all.length, size)) - 1];
	}

	public static void setFontSize(Context context, FontSize size) {
		AppPrefs.setFontSize(context, size.ordinal() + 1);
	}
}
