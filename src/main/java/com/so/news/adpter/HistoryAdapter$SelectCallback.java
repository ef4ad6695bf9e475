package com.so.news.adpter;

/**
 * Receives keyword actions from history rows: onSelected from the add button and onSearch from the
 * row itself.
 */
public interface HistoryAdapter$SelectCallback {
    void onSelected(String keyword);
    void onSearch(String keyword);
}
