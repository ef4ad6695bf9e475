/*
 * Orders News by ascending getPosition(); equal positions compare as 0.
 */
package com.so.news.utils;

import com.so.news.model.News;

import java.util.Comparator;

/**
 * 
 * <pre>
 *	News比较，用于排序
 * </pre>
 *
 */
class NewsComparable implements Comparator<News> {
	@Override
	public int compare(News news1, News news2) {
		return news1.getPosition() < news2.getPosition() ? -1 : (news1
				.getPosition() == news2.getPosition() ? 0 : 1);
	}
}
