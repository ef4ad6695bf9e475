/*
 * Caches one image-news tile's click target, title and thumbnail views.
 */
package com.so.news.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageNewsViewHolder {
    View news_list_item;
    TextView title;
    ImageView image;
}
