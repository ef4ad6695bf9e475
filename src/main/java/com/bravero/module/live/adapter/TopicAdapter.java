/*
 * ListView adapter for AddTopicActivity's topic list. Topics are appended through addTopics.
 * getView reuses row views through a holder stored as the view tag, styles top topics (is_top "1")
 * differently and attaches a click listener to each row. Clicking a topic that is not already
 * selected reports an analytics event, posts a TopicEvent with the topic's id and name on the
 * event bus, and closes the page. The selected list is supplied and read by the caller and is only
 * consulted here.
 */
package com.bravero.module.live.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravero.common.videosdk.model.LiveTopic;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.activity.AddTopicActivity;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.utils.report.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加话题适配器
 */
public class TopicAdapter extends BaseAdapter {
    private List<LiveTopic> topics = new ArrayList<>();
    /**
     * Starts empty. setSelectedTopics replaces it by reference, and onTopicClick checks topic
     * names against it.
     */
    private List<LiveTopic> selectedTopics = new ArrayList<>();
    private AddTopicActivity activity;

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public TopicAdapter(AddTopicActivity activity) {
        this.activity = activity;
    }

    public List<LiveTopic> getSelectedTopics() {
        return selectedTopics;
    }

    public void setSelectedTopics(List<LiveTopic> mSelectedTopics) {
        this.selectedTopics = mSelectedTopics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    public LiveTopic getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the topic's hashCode, so ids are only as distinct as LiveTopic's hashCode
        // makes them.
        return topics.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TopicViewHolder holder;
        // A recycled row already carries the holder set as its tag when it was inflated, so the
        // findViewById lookups run once per row view.
        if (view != null) {
            holder = (TopicViewHolder) view.getTag();
        } else {
            view = activity.getLayoutInflater().inflate(LiveRes.layout.live_topic_item, parent, false);
            holder = new TopicViewHolder(view);
            view.setTag(holder);
        }

        LiveTopic topic = getTopic(position);
        holder.nameText.setText("# " + topic.getName());
        // 置顶话题的字体颜色和背景
        boolean isTopTopic = TextUtils.equals("1", topic.getIs_top());
        holder.nameText.setTextColor(ContextCompat.getColor(activity,
                isTopTopic ? LiveRes.color.color11 : LiveRes.color.color2));
        // The count is hidden only when num is exactly "0"; any other value, including an empty
        // one, shows with the suffix appended.
        holder.numText.setVisibility(TextUtils.equals("0", topic.getNum()) ? View.GONE : View.VISIBLE);
        holder.numText.setText(topic.getNum() + "个直播");
        // Top topics get color11 text on background_list_item; all others get color2 text on
        // background_list_item_gray.
        holder.clickArea.setBackgroundResource(isTopTopic
                ? LiveRes.drawable.background_list_item
                : LiveRes.drawable.background_list_item_gray);

        // A fresh listener bound to this row's topic object replaces the one from any earlier bind
        // of the recycled view.
        holder.clickArea.setOnClickListener(TopicClickListener.create(this, topic));
        return view;
    }

    /**
     * 话题点击处理
     */
    final void onTopicClick(LiveTopic topic, View v) {
        if (!activity.containsTopic(topic.getName(), getSelectedTopics())) {
            EventReporter.reportEvent(activity, "Click_TopicPage_ChooseHot");
            QEventBus.getEventBus().post(new GeneralEvents.TopicEvent(topic.getId(), topic.getName()));
            activity.closePage();
        }
    }

    public void addTopics(List<LiveTopic> data) {
        // Appends in order with no duplicate check and no notifyDataSetChanged call, so the
        // ListView shows new topics only after a later notify. A null list throws
        // NullPointerException here.
        for (LiveTopic liveTopic : data) {
            this.topics.add(liveTopic);
        }
    }

    static class TopicViewHolder {
        TextView nameText;
        TextView numText;
        View clickArea;

        public TopicViewHolder(View view) {
            nameText = view.findViewById(LiveRes.id.topic_name);
            numText = view.findViewById(LiveRes.id.topic_num);
            clickArea = view.findViewById(LiveRes.id.clickable);
        }
    }
}
