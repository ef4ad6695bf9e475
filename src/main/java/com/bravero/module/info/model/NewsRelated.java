package com.bravero.module.info.model;

import common.utils.model.NewsItemModel;
import common.utils.model.news.NewsTopic;

import java.util.List;

/**
 * What goes under an article: like and view counts, whether comments are closed ("1"), related news
 * with their search tag, the publishing media and the topics the article belongs to.
 */
public class NewsRelated {
    private String ding;
    private String watches;
    private String prohibitComment;
    private String relate_tag;
    private List<NewsItemModel> relateds;
    private RelatedMedia media;
    private List<NewsTopic> tag;

    public String getDing() {
        return ding;
    }

    public String getWatches() {
        return watches;
    }

    public String getProhibitComment() {
        return prohibitComment;
    }

    public String getRelate_tag() {
        return relate_tag;
    }

    public List<NewsItemModel> getRelateds() {
        return relateds;
    }

    public RelatedMedia getMedia() {
        return media;
    }

    public List<NewsTopic> getTag() {
        return tag;
    }
}
