/*
 * Binds one live-stream list row: title, source, watch count, publish time, cover and author
 * images, a status badge and up to three tappable topic tags. getLayoutId supplies the row layout,
 * ContentViewHolder looks up its views once, and onBindViewHolder fills them from this object's
 * public fields and from fields it inherits. Because rows are recycled, each bind first resets the
 * title and hides the topic views, then decides every visibility again. Topic taps open the topic
 * event screen and report a stat event directly, while a tap on the whole row goes out through
 * raiseAction.
 */
package com.bravero.module.live.list_components.LiveListItemView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.live.R;
import com.bravero.module.live.live_topic_list.LiveTopicEventActivity;
import com.bumptech.glide.load.Transformation;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.Topics;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListItemViewObject extends RefactorBaseViewObject<LiveListItemViewObject.ContentViewHolder> {
    /**
     * Only the first three entries are shown, and null entries are skipped.
     */
    public List<Topics> topics;
    public String news_data;
    public String statusText;
    public int statusColor;
    /**
     * Both flags default to true, so a caller must clear them to hide the badge or the watch
     * count.
     */
    public boolean statusVisible = true;
    public boolean countVisible = true;
    public LiveListItemViewObject(Context context, Object relatedDataObject, ActionListenerProvider actionListenerFactory) {
        super(context, relatedDataObject, actionListenerFactory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_normal_live4;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder) {
        super.onBindViewHolder(holder);
        // A recycled holder may still show an earlier item's title and tags, so these are cleared
        // first. For example, after a row with three tags is reused for an item with one tag,
        // slots 1 and 2 stay hidden.
        holder.tvTitle.setText("");
        int size = 0;
        holder.layout_topics.setVisibility(View.GONE);
        holder.topics[0].setVisibility(View.GONE);
        holder.topics[1].setVisibility(View.GONE);
        holder.topics[2].setVisibility(View.GONE);
        if (topics != null && topics.size() > 0) {
            holder.layout_topics.setVisibility(View.VISIBLE);
            size = topics.size();
            // At most three topic tags are shown
            for (int i = 0; i < size && i < 3; i++) {
                Topics item = topics.get(i);
                if (item != null) {
                    String topic = "#" + item.getTopic();
                    holder.topics[i].setVisibility(View.VISIBLE);
                    holder.topics[i].setText(topic);
                    // The lambda captures this iteration's item, so each tag opens its own topic
                    // and reports its own id under "topic_id".
                    holder.topics[i].setOnClickListener(v -> {
                        LiveTopicEventActivity.start(getContext(), item.getId());
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("topic_id", item.getId());
                        StatReporter.reportActionWithParams("live_topic_click", map);
                    });
                }
            }
        }
        holder.tvTitle.append(title);
        holder.tvTitle.getPaint().setFakeBoldText(true);
        holder.tvAuthor.setText(source);
        // The count is hidden for an empty value, for the literal text "null", for "0", or when
        // countVisible is false. A value of "12" is shown as is.
        if (TextUtils.isEmpty(watches) || "null".equals(watches) || "0".equals(watches) || !countVisible) {
            holder.tvCount.setVisibility(View.GONE);
        } else {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(watches);
        }
        // The time is hidden whenever tag_list has two or more entries, even if pdate is set.
        if ((tag_list != null && tag_list.size() >= 2) || TextUtils.isEmpty(pdate)) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(pdate)) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(pdate);
            }
        }
        holder.ivPhoto.loadImage(imgUrl);
        // Author avatar: avatar transformation plus the default avatar drawable
        holder.ivAuthor.load(author_img, (request, target) ->
                request.crossFade().bitmapTransform(new Transformation[]{new AvatarTransform(holder.itemView.getContext())}).placeholder(R.drawable.ic_live_avater).into(target));
        holder.tvStatus.setText(statusText);
        // statusColor is passed as a resource id for the background, not as a color value.
        holder.tvStatus.setBackgroundResource(statusColor);
        holder.tvStatus.setVisibility(statusVisible ? View.VISIBLE : View.GONE);
        // The row click does not act here. It forwards vo_action_id_click to the listener supplied
        // by the ActionListenerProvider.
        holder.itemView.setOnClickListener(view -> raiseAction(R.id.vo_action_id_click));
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        GlideImageView ivPhoto;
        GlideImageView ivAuthor;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvCount;
        TextView tvStatus;
        TextView tvTime;
        /**
         * The array length of three matches the loop bound in onBindViewHolder, which keeps the
         * indexes in range.
         */
        TextView[] topics = new TextView[3];
        LinearLayout layout_topics;

        ContentViewHolder(View view) {
            super(view);
            ivPhoto = (GlideImageView) view.findViewById(R.id.iv_photo);
            ivAuthor = (GlideImageView) view.findViewById(R.id.iv_author);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvAuthor = (TextView) view.findViewById(R.id.tv_author);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            topics[0] = (TextView) view.findViewById(R.id.topic_one);
            topics[1] = (TextView) view.findViewById(R.id.topic_two);
            topics[2] = (TextView) view.findViewById(R.id.topic_three);
            layout_topics = (LinearLayout) view.findViewById(R.id.layout_topics);
        }
    }
}
