/*
 * Handles a long press on a comment row. Outside manage mode it first asks the CommentActivity to
 * start its enter animation; it then toggles the row's fid in the adapter's checked set, reports
 * the counts and refreshes the list. Returning true consumes the press.
 */
package com.so.news.adpter;

import android.view.View;

import com.so.news.activity.CommentActivity;
import com.so.news.model.Dynamic;

class MyLongClickListener implements View.OnLongClickListener{
	private int position;
	final CommentManageAdapter adapter;
	
	public MyLongClickListener(CommentManageAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!adapter.isManage && adapter.activity != null) 
			((CommentActivity)adapter.activity).startInAnim();
		try {
			Dynamic item = adapter.dynamics.get(position);
			String id = item.getFid();
				if (!adapter.isContain(id)) {
					adapter.checkedSet.add(id);
				} else {
					adapter.checkedSet.remove(id);
				}
				if (adapter.mOnEditListener != null){
					adapter.mOnEditListener.checkChanged(adapter.getCount(), adapter.checkedSet.size());
				}
				adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

}
