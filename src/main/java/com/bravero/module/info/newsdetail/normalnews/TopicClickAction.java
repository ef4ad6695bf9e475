package com.bravero.module.info.newsdetail.normalnews;

import e.c.b_2;

/**
 * Holds no state, so a single shared instance serves every topic click.
 */
final class TopicClickAction
implements b_2 {
    private static final TopicClickAction instance = new TopicClickAction();

    private TopicClickAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void a() {
        NewsWebJsInterface.onTopicClick();
    }
}
