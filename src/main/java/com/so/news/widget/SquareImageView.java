/*
 * Image view that derives one side from the other by a fixed ratio: with limit 1 the width sets
 * the height, otherwise the height sets the width. Ratio and limit come from XML attributes.
 * setRatio relayouts at once, and setWidth pins the width for later measures.
 */
package com.so.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import com.so.news.activity.R;

@RemoteViews.RemoteView
public class SquareImageView extends RecyclingImageView {
	private float ratio = 1.35f;
	private int width;

	private int limit = 1;// 1：按宽度计算高度，其他：按高度计算宽度

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context
				.obtainStyledAttributes(attrs, R.styleable.SquareImage);
		ratio = ta.getFloat(R.styleable.SquareImage_ratio, 1.35f);
		limit = ta.getInt(R.styleable.SquareImage_limit, 1);
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Padding is removed from the width and added back to the height. For example, a width of
		// 270 with no padding and ratio 1.35 gives a height of 200.
		if (limit == 1) {
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
						MeasureSpec.EXACTLY);
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((MeasureSpec
					.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / ratio) + getPaddingTop()
					+ getPaddingBottom(), MeasureSpec.EXACTLY);

		} else {
			// Padding is ignored here: a height of 200 with ratio 1.35 gives a width of 270.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec
					.getSize(heightMeasureSpec) * ratio), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	/**
	 * No requestLayout here, so the new width applies on the next measure; 0 or less keeps the
	 * parent's width.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

}
