/*
 * Append-only RecyclerView adapter for subtitle lines. addTitle appends a string and reports only
 * the inserted index, and binding copies the text at a position into the row's TextView.
 */
package com.bravero.module.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.module.live.LiveRes;

import java.util.ArrayList;

public class SubtitleAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty; the methods shown only add to it, so getItemCount equals the number of titles
     * added so far.
     */
    ArrayList<String> titles = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubtitleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns the SubtitleVH built by
        // createSubtitleViewHolder.
        bindTitle((SubtitleVH) holder, position);
    }

    public SubtitleVH createSubtitleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LiveRes.layout.player_subtitle_item, parent, false);
        return new SubtitleVH(view);
    }

    public void bindTitle(SubtitleVH holder, int position) {
        String title = titles.get(position);
        holder.titleTxt.setText(title);
    }

    public void addTitle(String title) {
        titles.add(title);
        // After the add, the new title sits at size minus one, so the third title is at index 2.
        // Only that one insertion is reported instead of redrawing the whole list.
        notifyItemInserted(titles.size() - 1);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class SubtitleVH extends RecyclerView.ViewHolder {
        TextView titleTxt;

        public SubtitleVH(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(LiveRes.id.subtitle_item);
        }
    }

}
