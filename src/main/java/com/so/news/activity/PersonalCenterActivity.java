/*
 * An activity on BaseActivity whose click handler takes no action.
 */
package com.so.news.activity;

import android.view.View;

public class PersonalCenterActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
