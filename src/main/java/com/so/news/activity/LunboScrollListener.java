/*
 * Closes the carousel activity, 300 ms after a page change, whenever the pager reports exactly two
 * pages in total.
 */
package com.so.news.activity;

import android.os.Handler;

import com.so.news.widget.MyViewPager;

class LunboScrollListener implements MyViewPager.OnScrollListener {

	final LunboActivity lunboActivity;

	LunboScrollListener(LunboActivity activity) {
		this.lunboActivity = activity;
	}

	@Override
	public void onScroll(int cur, int total) {

	}

	@Override
	public void onChange(int cur, int total) {
		// The switch tests `total`, not `cur`, so any page change in a two-page pager triggers the
		// delayed close.
		switch (total) {
        case 2:

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    lunboActivity.onBackPressed();
                }
            }, 300);
            break;
        }
	}

}
