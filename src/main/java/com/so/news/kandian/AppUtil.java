package com.so.news.kandian;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures for the kandian rows.
 */
public class AppUtil {

	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
