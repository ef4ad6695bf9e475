/*
 * Lays out every view a ListAdapter produces as a direct child of this LinearLayout, with no
 * recycling or scrolling. setAdapter clears the current children and builds one child per adapter
 * position at once; in horizontal orientation the children share the width equally, and the first
 * and last children get half the item margin on their outer edges.
 */
package com.so.news.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.so.news.R;

public class LinearLayoutForListView extends LinearLayout {

	private ListAdapter adapter;

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LinearLayoutForListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Requires a non-null adapter; when the count is zero the layout stays empty.
	 */
	private void bindLinearLayout(){
		int count = adapter.getCount();
		if(count==0)
			return;
		LayoutParams params;
		//垂直布局
		if(getOrientation()==VERTICAL)
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		else
		//水平布局
			params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < count; i++) {
			// Passing null as convertView makes the adapter create each child anew; positions that
			// return null are skipped.
			View v = adapter.getView(i, null, this);
			if(v==null)
				continue;
			//水平布局时设置边距
			if(getOrientation()==HORIZONTAL){
				// Each horizontal child gets its own params, so the edge margins stay on the first
				// and last child; with a 20px dimen, the first child gets a 10px left margin.
				params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
				int margins =  getResources().getDimensionPixelSize(R.dimen.home_item_margin_left_right)/2;
				if(i==0)
					params.leftMargin = margins;
				if(i==count-1)
					params.rightMargin = margins;
			}
			addView(v, params);
		}
		
	}
	
	public ListAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(ListAdapter adpater) {
		this.adapter = adpater;
		removeAllViews();
		bindLinearLayout();
	}
	

}
