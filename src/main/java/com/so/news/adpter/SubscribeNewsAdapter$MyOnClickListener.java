package com.so.news.adpter;

import android.content.Intent;
import android.view.View;

import com.so.news.R;
import com.so.news.activity.News_Web_Activity;
import com.so.news.model.News;

/** listview 点击监听类 ********************* */
class SubscribeNewsAdapter$MyOnClickListener implements View.OnClickListener {

	final SubscribeNewsAdapter adapter;
	private int position;

	public SubscribeNewsAdapter$MyOnClickListener(final SubscribeNewsAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	// 在listview item中的 特定UI被点击时的回调方法
	@Override
	public void onClick(View v) {

		// Reads the item at click time using the position captured at bind time.
		News news = this.adapter.news_list.get(position);

		if (news != null) {

			Intent i = null;

			switch (v.getId()) {
			case R.id.subscribe_news_list_item:
				i = new Intent(this.adapter.activity, News_Web_Activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("news", news);
				i.putExtra("from", "dingyue");
				// Request code 9 and origin "dingyue" identify this launch to the hosting
				// activity's result handling.
				this.adapter.activity.startActivityForResult(i, 9);
				break;
				
			default:
				break;
			}

		}
	}
}
