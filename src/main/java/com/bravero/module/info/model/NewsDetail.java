package com.bravero.module.info.model;

import common.utils.model.news.NewsContent;

import java.util.ArrayList;

/**
 * An article as the detail endpoint returns it; the whole object is handed to the page script's init().
 */
public class NewsDetail {
    private String url;
    private String title;
    private String image;
    private String shorturl;
    private String summary;
    private String s_log;
    private String wapurl;
    private String news_id;
    private String channel_parents;
    private ArrayList<NewsContent> content;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getShorturl() {
        return shorturl;
    }

    public String getSummary() {
        return summary;
    }

    public String getS_log() {
        return s_log;
    }

    public String getWapurl() {
        return wapurl;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getChannel_parents() {
        return channel_parents;
    }

    public ArrayList<NewsContent> getContent() {
        return content;
    }

    public void setContent(ArrayList<NewsContent> content) {
        this.content = content;
    }
}
