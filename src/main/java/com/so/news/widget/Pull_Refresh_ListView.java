/*
 * A list that tells the pull-to-refresh container whether it is at its top, and slides its rows
 * into place after one row is removed. removeItem records the first visible row's position and
 * top, plus the removed row's height, and sets doAnim. The next onLayout turns these into a 250 ms
 * slide for every child and then clears the flag, so removeItem must be called before the adapter
 * change that triggers the layout.
 */
package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.so.news.widget.PullRefreshView.Pull_Listenner;

public class Pull_Refresh_ListView extends ListView implements Pull_Listenner {

	private boolean doAnim;
	private int oldFirstTop,itemPosition,oldFirstPosition;
	private int itemHeight;

	public Pull_Refresh_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Pull_Refresh_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Pull_Refresh_ListView(Context context) {
		super(context);
	}

	@Override
	public boolean isPullDownAble() {
		if (getFirstVisiblePosition() == 0) {
			View topView = getChildAt(0);
			// An empty list has no child and counts as being at the top. The first row may be
			// scrolled up by as much as 5 px.
			if (topView == null || topView.getTop() >= -5) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (doAnim) {
			// 需要在刷新之后获取原第一个Item对应的新位置
			// 顶部Item应该同步实际的滚动效果
			int newFirstTop = 0;
			int newFirstPosition = getFirstVisiblePosition();
			// This is the current child index of the row that was first before the removal. If it
			// is out of range, getChildAt returns null and the offset stays 0.
			int view_i = oldFirstPosition - newFirstPosition;
			final int count = getChildCount();
			if (view_i < count) {
				final View newFirstView = getChildAt(view_i);
				if (newFirstView != null) {
					// 计算y坐标偏移
					newFirstTop = newFirstView.getTop() - oldFirstTop;
				}
			}

			int height = 0;
			for (int i = 0; i < count; i++) {
				final View view = getChildAt(i);

				// The bound equals itemPosition minus newFirstPosition, which is the removed row's
				// child index. Rows above it only undo the scroll offset. Rows from it on also
				// start itemHeight lower: with itemHeight 100 and offset 0, they slide from 100 px
				// to 0.
				if (i < itemPosition - oldFirstPosition + view_i) {
					height = -newFirstTop;
				} else {
					height = itemHeight - newFirstTop;
				}

				TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
				animation.setDuration((long) (250));
				view.setAnimation(animation);
			}
			doAnim = false;
		}
	}

	public void removeItem(int itemPosition, View listitem) {
		this.doAnim = true;
		View oldFirstView = getChildAt(0);
		if (oldFirstView != null) {
			oldFirstTop = oldFirstView.getTop();
		}
		this.oldFirstPosition = getFirstVisiblePosition();
		this.itemHeight = listitem.getHeight();

		this.itemPosition = itemPosition;
	}

}
