/*
 * Holds the hot topic payload as two separate LiveTopic lists, top and other.
 */
package com.bravero.common.videosdk.model;

import java.util.List;

/**
 * A field stays null if the payload omits it.
 */
public class LiveTopicResult {
    private List<LiveTopic> top;
    private List<LiveTopic> other;

    public List<LiveTopic> getTop() {
        return top;
    }

    public void setTop(List<LiveTopic> top) {
        this.top = top;
    }

    public List<LiveTopic> getOther() {
        return other;
    }

    public void setOther(List<LiveTopic> other) {
        this.other = other;
    }
}
