/*
 * Shows saved search keywords as rows with an add button, recycling views through
 * HistoryViewHolder. Each bind gives the row and its button one shared HistoryClickListener, which
 * reports to the caller's SelectCallback: a row tap becomes onSearch and a button tap becomes
 * onSelected.
 */
package com.so.news.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.so.news.R;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Null keys give zero rows.
     */
    private String[] searchKeys;
    private Context context;
    SelectCallback selectCallback;

    public HistoryAdapter(Context context, String[] searchKeys, SelectCallback callback) {
        this.context = context;
        this.searchKeys = searchKeys;
        this.selectCallback = callback;

    }

    @Override
    public int getCount() {
        return searchKeys != null ? searchKeys.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return searchKeys[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryViewHolder holder;
        if (view == null) {
            holder = new HistoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ggs_history_item_layout, null);
            holder.search_key = (TextView) view.findViewById(R.id.ggs_history_item_text);
            holder.search_add = (ImageButton) view.findViewById(R.id.ggs_history_item_add);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        String keyword = searchKeys[i];
        holder.search_key.setText(keyword);

        // One listener serves both views and tells them apart by view id; it is rebuilt on each
        // bind so it carries this row's keyword.
        HistoryClickListener historyClickListener = new HistoryClickListener(this, keyword);
        holder.search_add.setOnClickListener(historyClickListener);
        view.setOnClickListener(historyClickListener);
        return view;
    }

    /**
     * Receives the keyword: onSelected from the add button, onSearch from a tap on the row.
     */
    public interface SelectCallback {
        void onSelected(String keyword);
        void onSearch(String keyword);
    }
}
