/*
 * A GridView that measures to its full content height and can animate cells shifting after an item
 * moves. swichView records the move; the next layout hides the cell at the new position, slides
 * each cell between the two positions in from its neighbour's place, then clears the move.
 */
package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

public class MyGridView extends GridView {

	/**
	 * Both stay -1 while no move is pending, and onLayout animates only when both are
	 * non-negative.
	 */
	private int oldP = -1;
	private int newP = -1;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (oldP >= 0 && newP >= 0) {
			// 这里开始执行移动动画
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				child.clearAnimation();
				// 移动的源头设置为隐藏
				if (i == 0) {
					child.setVisibility(View.VISIBLE);
				} else {
					if (i == newP) {
						child.setVisibility(View.INVISIBLE);
					} else {
						child.setVisibility(View.VISIBLE);
					}
					int min = Math.min(oldP, newP);
					int max = Math.max(oldP, newP);
					int index = 0;
					// index is the offset to the neighbour whose place each cell starts from; e.g.
					// moving 5 to 2 gives -1, so cells 3, 4 and 5 each slide in from the cell
					// before them.
					if (newP < oldP) {
						index = -1;
					}
					if (newP > oldP) {
						index = 1;
					}
					if (i >= min && i <= max && i != newP && newP != oldP) {
						View view = getChildAt(i + index);
						if (view == null) {
							return;
						}
						int newx = view.getLeft() - child.getLeft();
						int newy = view.getTop() - child.getTop();
						TranslateAnimation op = new TranslateAnimation(newx, 0,
								newy, 0);
						op.setDuration(250);
						child.setAnimation(op);
					}
				}
			}
			removeSwich();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST size this large lets the grid take the height of all its rows, and the shift
		// by 2 keeps it within MeasureSpec's size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void swichView(int oldPosition, int newPosition) {
		this.oldP = oldPosition;
		this.newP = newPosition;
	}

	public void removeSwich() {
		this.oldP = -1;
		this.newP = -1;
	}
}
