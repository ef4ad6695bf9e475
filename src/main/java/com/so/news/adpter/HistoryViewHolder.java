/*
 * Caches one history row's keyword text and add button for reuse.
 */
package com.so.news.adpter;

import android.widget.ImageButton;
import android.widget.TextView;

class HistoryViewHolder {
    TextView search_key;
    ImageButton search_add;
}
