/*
 * Holds the root view of one list row, which AbstractAdapter returns as the row and tags with the
 * holder.
 */
package com.so.news.kandian.adapter;

import android.view.View;

/**
 * @description 父类Holder
 */
public class BaseViewHolder {
    public View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

}
