package com.so.news.activity;

import android.support.v4.app.FragmentActivity;

import com.so.news.task.EventTask;

/**
 * The base of the app's screens that hold fragments.
 */
public class BaseActivity extends FragmentActivity {

	/** Reports, when the user leaves the app, how many seconds it ran (stats event "runtime_N"). */
	protected void exitToUploadRunTime() {
		long seconds = (System.currentTimeMillis() - Application.getStartTime()) / 1000;
		new EventTask(getApplicationContext(), Application.STATS_APP_ID, "runtime_" + seconds).exe();
	}
}
