/*
 * Caches the child views of one subscription row and is stored as the row's tag.
 */
package com.so.news.adpter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class SubscribesViewHolder{
	View subscribeListItem;
	ImageView ivLogo;
	TextView subName;
	TextView subNum;
	ImageButton ibtnSub;
}
