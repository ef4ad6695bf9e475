/*
 * Sends a history row's keyword, captured at bind time, to the owning adapter's SelectCallback,
 * choosing the method by the clicked view's id: the row layout id calls onSearch, the add button
 * id calls onSelected, and any other id does nothing.
 */
package com.so.news.adpter;

import android.view.View;

import com.so.news.R;

class HistoryClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private String searchkey;

    public HistoryClickListener(HistoryAdapter adapter, String searchkey) {
        this.adapter = adapter;
        this.searchkey = searchkey;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ggs_history_item_layout:
                adapter.selectCallback.onSearch(searchkey);
                break;
            case R.id.ggs_history_item_add:
                adapter.selectCallback.onSelected(searchkey);
                break;
        }
    }
}
