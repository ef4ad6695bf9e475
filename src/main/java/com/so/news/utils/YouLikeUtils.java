/*
 * Separates pinned news from a feed and keeps a pinned list in shared preferences in step with the
 * server's. mergeLocalTopNews joins server and stored items, drops expired ones, sorts them, and
 * can keep one item per position. It writes dropped items to the database with position 0, spreads
 * made-up timestamps and saves the result. The other helpers read the stored list or replace one
 * entry in it by its u value.
 */
package com.so.news.utils;

import android.content.Context;
import android.text.TextUtils;

import com.so.news.db.NewsDao;
import com.so.news.model.News;
import com.so.news.kandian.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import com.so.news.kandian.BaseUtil;

public class YouLikeUtils {
	/**
	 * 分离置顶新闻
	 */
	public static List<News> extractTopNews(List<News> newsList) {
		// Changes the input list by moving items with position above 0 out of it. Returns null for
		// null or empty input, otherwise a list that may be empty.
		List<News> topNewsList = null;
		if (newsList != null && newsList.size() > 0) {
			topNewsList = new ArrayList<News>();
			Iterator<News> iter = newsList.iterator();
			while (iter.hasNext()) {
				News news = iter.next();
				int position = news.getPosition();
				if (position > 0) {
					iter.remove();
					topNewsList.add(news);
				}
			}
		}
		return topNewsList;
	}
	
	/**
	 * 本地置顶新闻处理(去掉过期、重复的置顶新闻)
	 */
	public static List<News> mergeLocalTopNews(Context context, List<News> newsList, boolean isuseServerRemoveRepeat) {
		List<News> discardedNewsList = new ArrayList<News>();
		
		List<News> localTopList = SharePreferenceUtil.getTopNewsList(context);
		List<News> serverTopList;
		if (newsList == null || newsList.size() == 0) {
			serverTopList = localTopList;
		} else {
			// Stored items are appended to the caller's own list, so that list is changed too.
			serverTopList = newsList;
			if (localTopList != null && localTopList.size() !=0) {
				serverTopList.addAll(localTopList);
			}
		}
		
		if (serverTopList == null || serverTopList.size() == 0) {
			// Null or empty is returned as is, and may be null.
			return serverTopList;
		}
		
		// 去掉过期的置顶新闻
		Iterator<News> iter = serverTopList.iterator();
		while (iter.hasNext()) {
			News news = iter.next();
			if (isNewsExpired(news)) {
				iter.remove();
				discardedNewsList.add(news);
			}
		}
		
		// 排序
		Collections.sort(serverTopList, new NewsComparable());
		
		// Keeps the first item of each position in sorted order. For example, positions 1, 1, 2
		// keep the first 1 and the 2; the second 1 stays in serverTopList and is then discarded.
		if (isuseServerRemoveRepeat) {
			List<News> filterList = new ArrayList<News>();
			List<Integer> distincLoactionList = new ArrayList<Integer>();
			iter = serverTopList.iterator();
			while (iter.hasNext()) {
				News news = iter.next();
				
				// 只去重复的 位置
				if (!distincLoactionList.contains(news.getPosition())) {
					iter.remove();
					filterList.add(news);
					distincLoactionList.add(news.getPosition());
				}
			}
			
			discardedNewsList.addAll(serverTopList);
			serverTopList = filterList;
			
			distincLoactionList.clear();
		}
		
		// Discarded items are reset to position 0 and written to the database.
		if (discardedNewsList != null && discardedNewsList.size() > 0) {
			// 将去重掉的新闻的置顶位置去掉
			iter = discardedNewsList.iterator();
			while (iter.hasNext()) {
				News news = iter.next();
				news.setPosition(0);
			}
			
			// 更新到数据库中
			NewsDao<News> newsDao = new NewsDao<News>(context);
			newsDao.insertList(discardedNewsList);
		}
		
		// Also runs when de-duplication is off, so items with position 0 or below never stay
		// pinned.
		iter = serverTopList.iterator();
		while (iter.hasNext()) {
			News news = iter.next();
			
			// 剔除所有置顶为0的新闻
			int position = news.getPosition();
			if (position <= 0) {
				iter.remove();
			}
		}
		
		/* 分布时间 */
		long currTime = System.currentTimeMillis();
		
		long lastUpTime = SharePreferenceUtil.getRefreshTime(context, "");
		// The spread interval is the time since the last refresh, or 30 s if none is stored.
		long diffTime = 30 * 1000;
		if (lastUpTime > 0) {
			diffTime = currTime - lastUpTime;
		}
		long fillTime = currTime;
		int size = serverTopList.size();
		// The fallback size only avoids dividing by zero; the loop does not run for an empty list.
		if (size <= 0) {
			size = 3;
		}
		for (News news : serverTopList) { 
			// Each item steps back by a random share of interval/size plus 1 s. For example, with
			// 3 items and 60000 ms, each step is 1 to 21 s, so times strictly decrease down the
			// list.
			double diffTime2 = (diffTime * Math.random()) / size;
			fillTime = (long) (fillTime - diffTime2 - 1000.0);
			String currTimeStr = BaseUtil.formatToFormatTime(fillTime);
			news.setTimeOder(fillTime);
			news.setP(currTimeStr);
		}

		
		// 更新置顶新闻到本地
		SharePreferenceUtil.saveTopNewsList(context, serverTopList);
		return serverTopList;
	}
	
	/**
	 * 只获取本地的置顶新闻
	 */
	public static List<News> getLocalTopNews(Context context) {
		List<News> localTopList = SharePreferenceUtil.getTopNewsList(context);
		if (localTopList != null) {
			return localTopList;
		}
		return null;
	}
	
	/** 置顶新闻是否过期 */
	public static boolean isNewsExpired(News news) {
		boolean isExpired = false;
		if (news != null) {
			try {
				long currentTimeSeconds = System.currentTimeMillis()/1000;
				// expire_time is in seconds, and an expiry equal to now counts as expired. A
				// missing or unparsable value throws, is caught and counts as not expired.
				long setExpireTime = Long.parseLong(news.getExpire_time());
				if (setExpireTime <= currentTimeSeconds) {
					isExpired = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isExpired;
	}
	public static void updateLocalTopNews(News news,Context mContext) {
		// Replaces the first stored item with the same u and saves the list. Nothing is inserted
		// when no item matches, and news with an empty u is ignored.
		if(news==null||TextUtils.isEmpty(news.getU()))
			return;
		List<News> localTopList = SharePreferenceUtil.getTopNewsList(mContext);
		if(localTopList!=null&&localTopList.size()>0){
			int index=0;
			for(;index<localTopList.size();index++){
				News topNews=localTopList.get(index);
				boolean theSame=news.getU().equals(topNews.getU());
				if(theSame){
					break;
				}
			}
			if(index<localTopList.size()){
				localTopList.set(index, news);
				SharePreferenceUtil.saveTopNewsList(mContext, localTopList);
			}
		}
	}
}
