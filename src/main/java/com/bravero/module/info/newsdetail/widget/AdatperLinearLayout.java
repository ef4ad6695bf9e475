package com.bravero.module.info.newsdetail.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of a RecyclerView adapter as a child, for short lists
 * inside a scrolling page. Setting an adapter (again) rebuilds all rows.
 */
public class AdatperLinearLayout extends LinearLayout {
    private RecyclerView.Adapter adapter;

    public AdatperLinearLayout(Context context) {
        this(context, null);
    }

    public AdatperLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
