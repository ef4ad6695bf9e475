package com.so.news.adpter;

/**
 * Called after each selection change with the item count and the number of distinct checked URLs.
 */
public interface ShareListAdapter$OnEditListener {
	public void checkChanged(int allCount, int checkedCount);
}
