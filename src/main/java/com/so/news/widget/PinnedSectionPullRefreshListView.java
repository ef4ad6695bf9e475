package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The pull-to-refresh news list whose adapter marks some item types as section headers (the
 * day headers of the recommended and notice lists).
 */
public class PinnedSectionPullRefreshListView extends Pull_Refresh_ListView {

	/** An adapter that tells which item types are section headers and where the sections lie. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);

		/** The position of the first header after position, or -1. */
		int getNextSectionPosition(int position);

		/** The position of the header of the section holding position, or -1. */
		int getSectionPosition(int position);
	}

	public PinnedSectionPullRefreshListView(Context context) {
		super(context);
	}

	public PinnedSectionPullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
