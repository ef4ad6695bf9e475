package com.so.news.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of the home pager showing one channel. The home screen asks it to refresh when it comes
 * into view or when the user taps refresh, and learns through the listener when a refresh ends.
 */
public abstract class BaseFragment extends Fragment {

	/** The id of the channel the page shows. */
	public abstract String getChannelId();

	/** Refreshes when the page is empty or its content is old. */
	public abstract void autoRefreshIfNeeded();

	/** Refreshes now. */
	public abstract void forceRefresh();

	public abstract void setOnRefreshCompleteListener(MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener);

	/** Called when an offline download finished, to show what it stored. */
	public abstract void onOffLineComplete();
}
