/*
 * Caches one news row's click target, texts, thumbnail and divider so recycled rows skip lookups.
 */
package com.so.news.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsListViewHolder {
    View news_list_item;
    TextView title;
    TextView news_source;
    TextView time;
    TextView summary;
    ImageView image0;
    View divider;
}
