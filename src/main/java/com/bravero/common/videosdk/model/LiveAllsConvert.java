package com.bravero.common.videosdk.model;

import common.utils.model.LiveExtra;
import common.utils.model.NewsItemModel;

/**
 * One row of the sectioned live grid: a column title (view type 10) or one item with its live extra.
 */
public class LiveAllsConvert {
    private String id;
    private String column;
    private String icon;
    private String channel;
    private boolean ismore;
    private int itemViewType;
    private NewsItemModel news;
    private LiveExtra extra;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean ismore() {
        return ismore;
    }

    public void setIsmore(boolean ismore) {
        this.ismore = ismore;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public NewsItemModel getNews() {
        return news;
    }

    public void setNews(NewsItemModel news) {
        this.news = news;
    }

    public LiveExtra getExtra() {
        return extra;
    }

    public void setExtra(LiveExtra extra) {
        this.extra = extra;
    }

}
