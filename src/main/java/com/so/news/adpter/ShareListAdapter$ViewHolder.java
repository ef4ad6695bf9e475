package com.so.news.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of news_me_share_item, stored as the row's tag so recycled rows skip findViewById.
 */
class ShareListAdapter$ViewHolder {
	TextView title, from, comment_cnt, time, date, dowhat, name;
	ImageView image0, img_head;
	CheckBox checkBox;
	View news_list_item;
}
