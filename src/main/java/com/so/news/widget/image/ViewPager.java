package com.so.news.widget.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager under the picture viewers. It is the support ViewPager; a zoomed picture keeps its
 * horizontal drags through {@link TouchImageView#canScrollHorizontally(int)}.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
