package com.so.news.activity;

import android.app.Activity;

/**
 * The base of the app's screens that hold no fragments.
 */
public class BaseNoFragmentActivity extends Activity {
}
