/*
 * Opens one News item from TongZhiListAdapter. URLs containing Constants.TOPIC_HOST go to
 * SpecificTopicWebActivity and all others go to News_Web_Activity, both with the news and a from
 * marker. Before starting, it marks the item read so its title is drawn in the selected state.
 */
package com.so.news.adpter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.so.news.activity.News_Web_Activity;
import com.so.news.utils.Constants;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.model.News;

class TongZhiClickListener implements View.OnClickListener {
	private int position;
	final TongZhiListAdapter adapter;
	public TongZhiClickListener(TongZhiListAdapter adp,int id) {
		this.adapter = adp;
		this.position = id;
	}

	@Override
	public void onClick(View v) {
		// position indexes the adapter's rebuilt list, which includes the header items.
		News news = adapter.news_list.get(position);
		Intent intent=null;
		if (!TextUtils.isEmpty(news.getU())&&news.getU().contains(Constants.TOPIC_HOST)) {
			intent = new Intent(adapter.context, SpecificTopicWebActivity.class);
			intent.putExtra("news", news);
			intent.putExtra("from", "tongzhilist");
			
		}else {
			intent = new Intent(adapter.context, News_Web_Activity.class);
			intent.putExtra("news", news);
			intent.putExtra("from", "tongzhilist");
		}
		news.setReadType(1);
		adapter.notifyDataSetChanged();
		adapter.context.startActivity(intent);
	}
}
