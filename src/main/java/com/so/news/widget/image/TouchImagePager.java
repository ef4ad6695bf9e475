package com.so.news.widget.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.so.news.adpter.ImagePagerAdapter;

/**
 * Pages through full-screen pictures ({@link TouchImageView}s). A single tap on a picture is
 * reported to the {@link OnItemClickListener}, which the pager hands on to its
 * {@link ImagePagerAdapter}.
 */
public class TouchImagePager extends ViewPager {

	/** A single tap on the picture at position (parent is null). */
	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener onItemClickListener;

	public TouchImagePager(Context context) {
		super(context);
	}

	public TouchImagePager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
		handOn(getAdapter());
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		handOn(adapter);
		super.setAdapter(adapter);
	}

	private void handOn(PagerAdapter adapter) {
		if (adapter instanceof ImagePagerAdapter) {
			((ImagePagerAdapter) adapter).registerOnItemClickListener(onItemClickListener);
		}
	}

	/** The picture of the page shown now (its page view is tagged with its position), or null. */
	public TouchImageView getLastImageView() {
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			if (Integer.valueOf(getCurrentItem()).equals(page.getTag())) {
				return findImage(page);
			}
		}
		return null;
	}

	private static TouchImageView findImage(View view) {
		if (view instanceof TouchImageView) {
			return (TouchImageView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TouchImageView found = findImage(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
