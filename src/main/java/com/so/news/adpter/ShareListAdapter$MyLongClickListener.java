package com.so.news.adpter;

import android.view.View;

import com.so.news.activity.MyShareActivity;
import com.so.news.model.News;

/**
 * listview 长按监听类
 * 
 */
class ShareListAdapter$MyLongClickListener implements View.OnLongClickListener {

	final ShareListAdapter adapter;
	private int position;

	public ShareListAdapter$MyLongClickListener(final ShareListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press outside manage mode asks the activity to start entering it. The activity
		// must be a MyShareActivity, and this cast sits outside the try.
		if (!this.adapter.isManage) {
			if (this.adapter.activity != null) {
				((MyShareActivity) this.adapter.activity).startInAnim();
			}
		}

		// Toggles this item's selection and redraws. Any exception, such as a position that is no
		// longer in the list, is printed and swallowed.
		try {
			News news = this.adapter.news_list.get(position);

			String url = news.getU();
			if (!this.adapter.isContain(url)) {
				this.adapter.checkedSet.add(url);
			} else {
				this.adapter.checkedSet.remove(url);
			}

			if (this.adapter.mOnEditListener != null) {
				this.adapter.mOnEditListener.checkChanged(this.adapter.getCount(), this.adapter.checkedSet.size());
			}

			this.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning true consumes the long press.
		return true;
	}

}
