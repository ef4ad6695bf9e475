package com.so.news.activity;

import android.content.Intent;

/**
 * Receives the results delivered to MainActivity's onActivityResult().
 */
public interface MainActivity$ActivityResultListener {
	void onActivityResultCallback(int requestCode, int resultCode, Intent data);
}
