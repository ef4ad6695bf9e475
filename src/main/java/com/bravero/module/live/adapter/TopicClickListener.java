/*
 * Click listener that keeps the adapter and topic given to create and, on each click, passes that
 * topic and the clicked view to the adapter's onTopicClick.
 */
package com.bravero.module.live.adapter;

import android.view.View;

import com.bravero.common.videosdk.model.LiveTopic;

final class TopicClickListener implements View.OnClickListener {

    private final TopicAdapter adapter;
    private final LiveTopic topic;

    private TopicClickListener(TopicAdapter adapter, LiveTopic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    public static View.OnClickListener create(TopicAdapter adapter, LiveTopic topic) {
        return new TopicClickListener(adapter, topic);
    }

    @Override
    public void onClick(View view) {
        adapter.onTopicClick(topic, view);
    }

}
