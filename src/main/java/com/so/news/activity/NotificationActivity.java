/*
 * An activity that finishes in onCreate, so it shows no content.
 */
package com.so.news.activity;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
