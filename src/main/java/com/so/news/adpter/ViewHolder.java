/*
 * Caches one row's child views, so getView looks them up only once per inflated row.
 */
package com.so.news.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	//listview固定写法
	View list_item;
	TextView tvName, tvZan, tvDate, tvTime, tvFrom, tvComment, tvContent;
	ImageView imgHeadTag, imgHead, ivCmt, ivNews;
	CheckBox cbComment;
}
