/*
 * Shows a topic item that has no image. onCreateViewHolder inflates the text-only layout and keeps
 * its title, source and time views in Holder. onBindViewHolder fills them from an ExtendInfo, with
 * the publish time formatted by BaseUtil.formatTime.
 */
package com.so.news.kandian.row;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.ExtendInfo;

public class RowTopicNoImg {

    /**
     * Other holder types and a null item are ignored, leaving the views as they were.
     */
    public static void onBindViewHolder(RecyclerView.ViewHolder holder, ExtendInfo extendInfo) {
        if (holder instanceof Holder) {
            if (extendInfo != null) {
                Holder contentHolder = (Holder) holder;
                contentHolder.title.setText(extendInfo.getTitle());
                contentHolder.src.setText(extendInfo.getSrc());
                String timeStr = BaseUtil.formatTime(extendInfo.getPdate());
                contentHolder.time.setText(timeStr);
            }
        }
    }

    /**
     * The layout is inflated without a parent, so the root's layout_ attributes from the XML are
     * not applied.
     */
    public static Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_no_img, null);
        Holder holder = new Holder(view);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.src = (TextView) view.findViewById(R.id.src);
        holder.time = (TextView) view.findViewById(R.id.time);
        return holder;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView src;
        TextView time;

        public Holder(View view) {
            super(view);
        }
    }
}
