/*
 * Click handler holding an adapter, a channel id, a news item and a position, all fixed when
 * create builds it, since the constructor is private. Every click passes those four values and the
 * clicked view to LiveAllsAdapter.onItemClick.
 */
package com.bravero.module.live.channel_24_hour;

import android.view.View;

import common.utils.model.NewsItemModel;

final class NewsClickListener implements View.OnClickListener {
  private final LiveAllsAdapter adapter;

  private final String channelId;

  private final NewsItemModel newsItem;

  private final int position;

  private NewsClickListener(LiveAllsAdapter adapter, String channelId,
      NewsItemModel newsItem, int position) {
    this.adapter = adapter;
    this.channelId = channelId;
    this.newsItem = newsItem;
    this.position = position;
  }

  public static View.OnClickListener create(LiveAllsAdapter adapter, String channelId,
      NewsItemModel newsItem, int position) {
    return new NewsClickListener(adapter, channelId, newsItem, position);
  }

  @Override
  public void onClick(View view) {
    adapter.onItemClick(channelId, newsItem, position, view);
  }
}
