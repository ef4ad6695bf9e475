/*
 * Declares a tag and six logging methods whose bodies are empty, so every call returns with no
 * output.
 */
package com.so.news.utils;

/**
 * 调试日志
 */
public class MyLog {

	public static final String TAG = "TAG_360NEWS";
	
	public static void  e(String msg){
	}
	
	public static void  v(String msg){
	}
	
	public static void  i(String msg){
	}
	
	public static void  w(String msg){
	}
	
	public static void  d(String msg){
	}
	
	public static void  d(String msg,String tag){
	}
}
