/*
 * Stateless shared Action0 scheduled by OnClickTopic. Its call runs the static
 * NewsWebJsInterface.onTopicClick, whose body is empty.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action0;

final class TopicClickAction
implements Action0 {
    private static final TopicClickAction instance = new TopicClickAction();

    private TopicClickAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        NewsWebJsInterface.onTopicClick();
    }
}
