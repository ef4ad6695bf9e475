/*
 * Caches item or header row views; viewType records which layout filled it.
 */
package com.so.news.adpter;

import android.widget.TextView;

class TongZhiViewHolder {
	TextView title;
	TextView news_source;
	TextView time;
	TextView cmt_cnt;
	
	TextView tongzhi_item_day;
	TextView tongzhi_item_month;
	
	int viewType;
	
}
