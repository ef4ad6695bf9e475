/*
 * Keeps horizontal swipes inside a ViewPager nested in another touch-handling parent, while
 * letting swipes past the first or last page reach that parent. It calls
 * requestDisallowInterceptTouchEvent(true) on the parent at down when the current page is not an
 * edge page, and at move unless the finger heads past the edge. On up or cancel it clears the
 * request. With fewer than two pages it adds nothing, and ViewPager's own intercept result is
 * always returned unchanged.
 */
package com.so.news.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class MainViewPager extends ViewPager {

	/**
	 * X of the last down event; each move compares against it to find the swipe direction.
	 */
	private float startX;

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MainViewPager(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);
		int x = (int) ev.getX();
		int currentPage = getCurrentItem();
		PagerAdapter pagerAdapter = getAdapter();
		if(pagerAdapter!=null&&pagerAdapter.getCount()>=2){
			int size = pagerAdapter.getCount();// 获取viewpager的页面个数
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = x;
				if (currentPage == 0 || currentPage == size - 1) {// 第一页或者最后一页允许父类拦截事件
					
				} else {
					ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float endX = x;
				// Positive means the finger moved right, toward the previous page.
				float distanceX = endX - startX;
				if (currentPage == 0 && distanceX >= 0) {// 第一页向右滑动
					
				} else if (currentPage == size - 1 && distanceX <= 0) {// 最后一页向左滑动
					
				} else {
					ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ViewParent parent = getParent();
				if(parent!=null){
					parent.requestDisallowInterceptTouchEvent(false);
				}
				break;
			}
		}
		return ret;
	}
}
