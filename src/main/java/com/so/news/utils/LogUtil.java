/*
 * Formats debug log text for timed network requests, disk cache reads, task durations, network
 * info and free-form messages, and hands each finished string to saveLogToSD. The request
 * overloads call one another until they reach the seven-argument debugLog. That method writes a
 * timestamp, the method and URL, an optional file name, the elapsed time, an optional status code
 * and optional headers. The wrappers such as log, logUrl and logTime only forward to a debugLog
 * overload. The timestamp is read from Calendar.getInstance while formatting, not taken from the s
 * or e arguments.
 */
package com.so.news.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import org.apache.http.Header;

public class LogUtil{
	
	/**
	 * debug
	 */
	public static void debugLogDiskCache(String url,long s,long e){
		// Elapsed time is e minus s in whatever unit callers pass, printed with an ms suffix: s of
		// 1000 and e of 1250 gives 250ms, and s after e gives a negative number.
		long c = e-s;
		StringBuilder log = new StringBuilder();
		log.append("download from diskcache  ");
		log.append(url);
		log.append("　　");
		log.append(c+"ms");
		log.append("\r\n\r\n");
		saveLogToSD(log.toString());
	}
	
	/**
	 * debug
	 */
	public static void debugLogWithHttpCode(String method,String url,long s,long e,int code){
		debugLogWithCode(method, url, s, e, null,code);
	}
	
	/**
	 * debug
	 */
	public static void debugLog(String method,String url,long s,long e){
		// Passes null headers and -1 as the code, so the entry ends after the elapsed time; the
		// call then reaches the seven-argument overload with a null file name.
		debugLog(method, url, s, e, null,-1);
	}
	
	/**
	 * debug
	 */
	public static void debugLogWithCode(String method,String url,long s,long e,Header[] headers,int code){
		debugLog(method, url, s, e, headers,code);
	}
    
    /**
     * debug
     */
    public static void debugLog(String method, String url, String fileName, long s, long e, Header[] headers, int code){
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR) ;
        // Calendar.MONTH counts from 0, so a date in March is written with month 2.
        int month = c.get(Calendar.MONTH) ;
        int date = c.get(Calendar.DATE) ;
        // HOUR is the 12-hour field (0 to 11), and no AM/PM marker or zero padding is added, so
        // 15:05:09 is written as 3:5:9.
        int h = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        int ms = c.get(Calendar.MILLISECOND) ;
        long deltaTime = e-s;
        StringBuilder log = new StringBuilder();
        log.append(year);
        log.append("/");
        log.append(month);
        log.append("/");
        log.append(date);
        log.append("\r\n");
        log.append(h);
        log.append(":");
        log.append(minute);
        log.append(":");
        log.append(second);
        log.append(".");
        log.append(ms);
        log.append("\r\n");
        log.append(method);
        log.append("　　");
        log.append(url);
        log.append("\r\n");
        if(!TextUtils.isEmpty(fileName)){
            log.append(fileName);
            log.append("\r\n");
        }
        log.append(deltaTime+"ms");
        // -1 means no status code; any other value, including 0, is appended after the elapsed
        // time.
        if(code != -1){
            log.append("　　");
            log.append(code);
        }
        log.append("\r\n");
        if(headers != null){
            // Each header goes on its own line as its name, two spaces, then its value.
            for(Header h1 : headers){
                log.append(h1.getName());
                log.append("  "+h1.getValue());
                log.append("\r\n");
            }
        }
        log.append("\r\n\r\n");
        
        saveLogToSD(log.toString());
    }
    
    /**
     * debug
     */
    public static void debugLog(String method, String url,long s, long e, Header[] headers, int code){
        debugLog(method, url, null, s, e, headers, code);
    }
    
    /**
     * Returns false for every input without reading the text; no caller in this class reads the
     * result.
     */
    private static boolean saveLogToSD(String ss){
        return false;
    }
    
    private static String getFileDir(){
        return Constants.SD_CACHE_DIR + "log/";
    }
    
    
    
	public static void debugTaskTimeLog(long ttl, long e) {
		long c = e-ttl;
		StringBuilder log = new StringBuilder();
		log.append("debugTaskTime  ");
		log.append(c+"ms");
		log.append("\r\n\r\n");
		saveLogToSD(log.toString());
	}

	public static void debugLog(Context context, String ip, String type) {
		StringBuilder log = new StringBuilder();
		log.append("\r\n\r\n");
		log.append("NET INFO IP:" + ip);
		log.append("\r\n");
		log.append("type:" + type);
		log.append("\r\n\r\n");
		saveLogToSD(log.toString());
	}

	public static void debugLog(String ss) {
		// Null or empty messages are dropped; any other message gets a trailing CRLF before it is
		// saved.
		if(!TextUtils.isEmpty(ss)){
			ss += "\r\n";
		    saveLogToSD(ss);
		}
	}

	public static void log(String ss) {
		debugLog(ss);
	}

	public static void debug(String ss) {
		debugLog(ss);
	}

	public static void logMessage(String ss) {
		debugLog(ss);
	}

	public static void logUrl(String url) {
		debugLog(url);
	}

	public static void logResponse(Object response) {
		// String.valueOf turns a null response into the text "null", so a null response is still
		// logged.
		debugLog(String.valueOf(response));
	}

	public static void log(Context context, String ip, String type) {
		debugLog(context, ip, type);
	}

	public static void log(String method, String url, long s, long e) {
		debugLog(method, url, s, e);
	}

	public static void logRequest(String method, String url, long s, long e) {
		debugLog(method, url, s, e);
	}

	public static void logRequestTime(String method, String url, long s, long e) {
		debugLog(method, url, s, e);
	}

	public static void logTime(String method, String url, long s, long e) {
		debugLog(method, url, s, e);
	}
}
