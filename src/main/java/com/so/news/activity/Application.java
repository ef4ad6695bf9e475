package com.so.news.activity;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The app: one shared Gson, and a crash handler that shows {@link CrashReportActivity} (in its
 * own process, see the manifest) with the stack trace, then ends the crashed process.
 */
public class Application extends android.app.Application {
	/** The app id the stats beacon knows the app by. */
	public static final String STATS_APP_ID = "92E62C55EA8BE348";

	private static Application instance;
	private static final Gson gson = new Gson();
	private static long startTime = System.currentTimeMillis();
	/** The ids of pushed kandian news not yet shown in the daily list. */
	private final Queue<String> nidPushQueue = new ConcurrentLinkedQueue<String>();

	public static Application getInstance() {
		return instance;
	}

	public static Gson getGson() {
		return gson;
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public Queue<String> getNidPushQueue() {
		return nidPushQueue;
	}

	/** When the app process started. */
	public static long getStartTime() {
		return startTime;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		startTime = System.currentTimeMillis();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				reportCrash(error);
			}
		});
	}

	void reportCrash(Throwable error) {
		StringWriter trace = new StringWriter();
		error.printStackTrace(new PrintWriter(trace));
		Log.e("Application", "crash", error);
		Intent intent = new Intent(this, CrashReportActivity.class);
		intent.putExtra("crashInfo", trace.toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
