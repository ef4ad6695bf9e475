/*
 * Passes every open-state change of the main drag view on to the search fragment, when one is
 * present.
 */
package com.so.news.activity;

import com.so.news.widget.DragView;

class OpenStateListener implements DragView.OnOpenListener {

	final MainActivity mainActivity;

	OpenStateListener(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onOpenStateChange(int state) {
		// The search fragment may be absent from the layout, and then changes are dropped.
		if (mainActivity.searchFragment != null)
			mainActivity.searchFragment.onDragViewOpenStateChange(state);
	}
}
