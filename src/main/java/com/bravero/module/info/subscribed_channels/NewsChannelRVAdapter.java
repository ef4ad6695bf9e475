package com.bravero.module.info.subscribed_channels;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.module.info.R;

import common.utils.adapter.ItemMoveListener;
import common.utils.model.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The grid of subscribed channels. A tap goes to the screen's OnItemClickListener; in edit mode
 * each removable channel shows a delete mark; a long press starts edit mode; a drag (ItemTouchCallback)
 * moves a channel. Channels whose fix is "1" or "2" cannot be removed.
 */
public class NewsChannelRVAdapter extends RecyclerView.Adapter<NewsChannelRVAdapter.ItemViewHolder> implements ItemMoveListener {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnChannelRemovedListener {
        void onChannelRemoved(int position, Channel model);
    }

    public interface OnEditModeChangedListener {
        void onEditModeChanged(boolean isEdit);
    }

    private final Context context;
    private final List<Channel> channels;
    private final OnItemClickListener itemClickListener;
    private OnChannelRemovedListener channelRemovedListener;
    private OnEditModeChangedListener editModeChangedListener;
    private boolean editMode;
    private String selectedCid;

    public NewsChannelRVAdapter(Context context, List<Channel> channels, OnItemClickListener itemClickListener) {
        this.context = context;
        this.channels = channels == null ? new ArrayList<Channel>() : new ArrayList<>(channels);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subscribed_channel, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(ItemClickListener.create(this, holder));
        view.setOnLongClickListener(ItemLongClickListener.create(this));
        holder.deleteView.setOnClickListener(ItemActionListener.create(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.nameView.setText(channel.getCname());
        boolean selected = !TextUtils.isEmpty(selectedCid) && selectedCid.equals(channel.getCid());
        holder.nameView.setTextColor(context.getResources().getColor(selected ? R.color.color1 : R.color.color2));
        holder.deleteView.setVisibility(editMode && !isFixed(channel) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static boolean isFixed(Channel channel) {
        return "1".equals(channel.getFix()) || "2".equals(channel.getFix());
    }

    void onItemViewClick(ItemViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
    }

    /**
     * The delete mark of a channel: removes it and tells the OnChannelRemovedListener.
     */
    static void onItemAction(NewsChannelRVAdapter adapter, ItemViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || isFixed(adapter.channels.get(position))) {
            return;
        }
        Channel removed = adapter.removeChannelAt(position);
        if (adapter.channelRemovedListener != null) {
            adapter.channelRemovedListener.onChannelRemoved(position, removed);
        }
    }

    static boolean onItemLongClick(NewsChannelRVAdapter adapter, View v) {
        if (!adapter.editMode) {
            adapter.setEditMode(true);
        }
        return true;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= channels.size() || toPosition >= channels.size()) {
            return;
        }
        channels.add(toPosition, channels.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        removeChannelAt(position);
    }

    public Channel removeChannelAt(int position) {
        Channel removed = channels.remove(position);
        notifyItemRemoved(position);
        return removed;
    }

    /**
     * Appends a channel that is not in the grid yet (same cid).
     */
    public void addChannel(Channel channel) {
        for (Channel each : channels) {
            if (each.getCid() != null && each.getCid().equals(channel.getCid())) {
                return;
            }
        }
        channels.add(channel);
        notifyItemInserted(channels.size() - 1);
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
        if (editModeChangedListener != null) {
            editModeChangedListener.onEditModeChanged(editMode);
        }
    }

    public String getSelectedCid() {
        return selectedCid;
    }

    public void setSelectedCid(String selectedCid) {
        this.selectedCid = selectedCid;
        notifyDataSetChanged();
    }

    public void setOnChannelRemovedListener(OnChannelRemovedListener listener) {
        this.channelRemovedListener = listener;
    }

    public void setOnEditModeChangedListener(OnEditModeChangedListener listener) {
        this.editModeChangedListener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final View deleteView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.subscribed_channel_name);
            deleteView = itemView.findViewById(R.id.subscribed_channel_delete);
        }
    }
}
