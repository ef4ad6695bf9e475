/*
 * Caches one deep-news row's text and image views for recycling.
 */
package com.so.news.adpter;

import android.view.View;
import android.widget.TextView;

import com.so.news.widget.SquareImageView;

class DeepNewsViewHolder {
    View news_list_item;
    TextView text;
    SquareImageView image;
}
