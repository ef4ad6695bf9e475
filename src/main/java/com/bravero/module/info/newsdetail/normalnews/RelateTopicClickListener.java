package com.bravero.module.info.newsdetail.normalnews;

import android.view.View;

import common.utils.model.news.NewsTopic;

/**
 * Binds one NewsTopic at creation; every click passes that same topic, with the clicked view, to
 * NewsRelateLayout.openTopicMore.
 */
final class RelateTopicClickListener
implements View.OnClickListener {
    private final NewsRelateLayout layout;
    private final NewsTopic topic;

    private RelateTopicClickListener(NewsRelateLayout newsRelateLayout, NewsTopic newsTopic) {
        this.layout = newsRelateLayout;
        this.topic = newsTopic;
    }

    public static View.OnClickListener create(NewsRelateLayout newsRelateLayout, NewsTopic newsTopic) {
        return new RelateTopicClickListener(newsRelateLayout, newsTopic);
    }

    @Override
    public void onClick(View view) {
        this.layout.openTopicMore(this.topic, view);
    }
}
