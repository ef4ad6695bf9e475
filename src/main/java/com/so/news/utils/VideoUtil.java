/*
 * Static helpers for video screens: showing a millisecond count as minutes and seconds, converting
 * dip to pixels, and re-encoding the url= parameter of a parse URL.
 */
package com.so.news.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

public class VideoUtil {

	@SuppressLint("SimpleDateFormat")
	public static String getTime(long time) {
		// Only minutes and seconds are printed, so whole hours are not shown.
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		return formatter.format(time);
	}
	
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
		// + 0.5, which is 5.
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 视频解析接口url编码处理
	 */
	public static String encode(String url) {
		if(url == null || "".equals(url.trim())) {
			return url;
		}
		try {
			url = URLDecoder.decode(url,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	
		String separate = "url=";
		if(url == null || "".equals(url.trim()) || !url.contains(separate)) {
			return url;
		}
		
		// A limit of 2 keeps any later "url=" inside the tail.
		String[] split = url.split(separate, 2);
		if(split.length <= 1) {
			return url;
		}
		
		String end = split[1];
		try {
			end = URLEncoder.encode(split[1],"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url = split[0] + separate + end;
		return url;
	}
}
