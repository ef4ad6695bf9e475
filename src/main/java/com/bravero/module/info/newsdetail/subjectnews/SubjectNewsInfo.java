/*
 * Holds one subject-news entry: a news model plus title, summary, image, topic list, type and URL,
 * all set once by the constructor.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import common.utils.model.NewsItemModel;
import common.utils.model.news.Topic;

import java.util.List;

public class SubjectNewsInfo {
    private NewsItemModel news;
    private String title;
    private String summary;
    private String image;
    private List<Topic> topic;
    private String type;

    public NewsItemModel getNews() {
        return news;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    private String url;


    /**
     * Five parameters are Strings, so passing them out of order still compiles; note that topic
     * sits between summary and image.
     */
    public SubjectNewsInfo(NewsItemModel news, String title, String summary, List<Topic> topic, String image, String type, String url) {
        this.news = news;
        this.title = title;
        this.summary = summary;
        this.topic = topic;
        this.image = image;
        this.type = type;
        this.url = url;
    }
}
