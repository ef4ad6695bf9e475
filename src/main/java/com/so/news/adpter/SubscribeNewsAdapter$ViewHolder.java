package com.so.news.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * viewType records which layout built this holder. The get*Item methods reject recycled views from
 * the other layout. image1 is never set here.
 */
class SubscribeNewsAdapter$ViewHolder{
	TextView title,cmt_cnt,time;
	ImageView image0,image1;
	View news_list_item;
	int viewType;
}
