/*
 * Full-screen pager page whose exit button closes it. Page changes go to a `LunboScrollListener`,
 * which may close the activity on its own.
 */
package com.so.news.activity;

import android.os.Bundle;
import android.view.View;

import com.so.news.R;
import com.so.news.widget.MyViewPager;
import com.so.news.widget.MyViewPager.OnScrollListener;

public class LunboActivity extends BaseNoFragmentActivity implements
		View.OnClickListener {

	private MyViewPager myViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lunbo);

		myViewPager = (MyViewPager) findViewById(R.id.myViewPager);
		myViewPager.setOnScrollListener(mOnScrollListener);

		findViewById(R.id.btn_exit_lunbo).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit_lunbo:
			finish();
			break;

		}

	}

	/**
	 * The listener keeps this activity so it can call `onBackPressed` after a page change.
	 */
	private MyViewPager.OnScrollListener mOnScrollListener = new LunboScrollListener(this);

}
