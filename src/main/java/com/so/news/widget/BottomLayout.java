/*
 * Lays out a bottom toolbar of up to five buttons in equal-width slots from left to right, plus a
 * comment-count badge over the comment button. onMeasure counts the visible optional buttons, send
 * and comment, to split the width into 3 to 5 slots and measures each button at exactly one slot.
 * onLayout then uses that same count, so it relies on a measure pass running first.
 */
package com.so.news.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.so.news.R;
import com.so.news.util.NewsUtils;

public class BottomLayout extends FrameLayout {

	private View send;
	private View comment;
	private View fenxiang;
	private View ziti;
	private View shoucang;
	private View cmt_cnt;
	/**
	 * This is the slot count from the last measure pass, between 3 and 5.
	 */
	private int count = 5;

	public BottomLayout(Context context) {
		super(context);
	}

	public BottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public BottomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		shoucang = findViewById(R.id.shoucang_img);
		fenxiang = findViewById(R.id.share_img);
		send = findViewById(R.id.send);
		comment = findViewById(R.id.comment);
		ziti = findViewById(R.id.font_img);
		cmt_cnt = findViewById(R.id.comment_edit);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		// r - l is the bar's own width. Slot width is width / count, for example 1080 / 5
		// = 216.
		int width0 = width / count;
		int currentWidth = 0;
		// send
		if (send != null && send.getVisibility() != View.GONE) {
			// Send and comment take a slot only when present and not GONE. The next two buttons
			// always advance by a slot, even if their view is missing.
			LayoutChild(send, currentWidth, 0);
			currentWidth += width0;
		}
		// comment
		if (comment != null && comment.getVisibility() != View.GONE) {
			LayoutChild(comment, currentWidth, 0);
			currentWidth += width0;
		}
		// shoucang
		LayoutChild(shoucang, currentWidth, 0);
		currentWidth += width0;
		// fenxiang
		LayoutChild(fenxiang, currentWidth, 0);
		currentWidth += width0;
		// ziti
		LayoutChild(ziti, currentWidth, 0);

		// cmt_cnt
		if (cmt_cnt != null && comment != null) {
			int right = comment.getRight();
			int width2 = comment.getMeasuredWidth();
			Context context = getContext();
			int margin = 23;
			if (context instanceof Activity) {
				margin = (int) (NewsUtils.getDensity((Activity) context) * margin);
			} else {
				margin = 20;
			}
			// This places the badge to the left of the comment button's right edge. With density
			// 3, margin is 69 and 69 / 3 * 2 = 46; a 216 px button then gives x = right - (216 -
			// 46) / 2 = right - 85.
			int x = right - (width2 - (margin / 3 * 2)) / 2;
			// Half the bar's height minus the badge height puts the badge's bottom edge at the
			// vertical centre.
			int y = getMeasuredHeight() / 2 - cmt_cnt.getMeasuredHeight();
			LayoutChild(cmt_cnt, x, y);
		}

	}

	private void LayoutChild(View v, int x, int y) {
		if (v != null) {
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			v.layout(x, y, x + width, y + height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base pass measures every child, including the badge, which is not measured again
		// below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		count = 5;
		if (send != null && send.getVisibility() != View.GONE) {

		} else {
			count = count - 1;
		}
		if (comment != null && comment.getVisibility() != View.GONE) {

		} else {
			count = count - 1;
		}

		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// For example, 1080 px with send hidden gives 4 slots of 270 px.
		width = width / count;

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		if (send != null) {
			send.measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (comment != null) {
			comment.measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (shoucang != null) {
			shoucang.measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (fenxiang != null) {
			fenxiang.measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (ziti != null) {
			ziti.measure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
