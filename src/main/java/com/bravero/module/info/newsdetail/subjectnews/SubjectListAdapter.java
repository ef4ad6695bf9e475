package com.bravero.module.info.newsdetail.subjectnews;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.JsonUtils;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.info.R;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.bumptech.glide.Glide;

import common.utils.model.NewsItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Rows of the legacy subject page: the SubjectNewsInfo header first, then each column's name (a
 * String) followed by its news items. A video subject (type 3) plays its focus video in the header.
 */
public class SubjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COLUMN = 1;
    private static final int TYPE_NEWS = 2;

    private final Activity activity;
    private List items;
    private VideoPlayerView playerView;

    public SubjectListAdapter(List items, Activity activity) {
        this.items = items == null ? new ArrayList() : items;
        this.activity = activity;
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
    }

    public List getItems() {
        return items;
    }

    /**
     * The header's player, or null unless the subject is a video.
     */
    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof SubjectNewsInfo) {
            return TYPE_HEADER;
        }
        return item instanceof String ? TYPE_COLUMN : TYPE_NEWS;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new SubjectListFocusViewHolder(inflater.inflate(R.layout.item_subject_header, parent, false));
        }
        if (viewType == TYPE_COLUMN) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_subject_column, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_related_news, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof SubjectListFocusViewHolder) {
            SubjectNewsInfo info = (SubjectNewsInfo) item;
            SubjectListFocusViewHolder focus = (SubjectListFocusViewHolder) holder;
            focus.title.setText(info.getTitle());
            focus.summary.setText(info.getSummary());
            if (!TextUtils.isEmpty(info.getImage())) {
                Glide.with(activity).load(info.getImage()).into(focus.image);
            }
            if (JsonUtils.toInt(info.getType()) == 3 && playerView == null) {
                playerView = new VideoPlayerView(activity);
                focus.focus.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (info.getNews() != null) {
                focus.focus.setOnClickListener(FocusHolderClickListener.create(this, info.getNews(), focus));
            }
        } else if (item instanceof String) {
            ((TextView) holder.itemView).setText((String) item);
        } else {
            NewsItemModel model = (NewsItemModel) item;
            ((TextView) holder.itemView.findViewById(R.id.related_news_title)).setText(model.getTitle());
            holder.itemView.setOnClickListener(NewsItemClickListener.create(this, model));
        }
    }

    /**
     * The header's focus: a video subject plays the focus video in the header, any other opens it.
     */
    void onFocusHolderClick(NewsItemModel model, SubjectListFocusViewHolder holder, View v) {
        if (playerView == null) {
            NewsDetailActivity.launchFromItem(v.getContext(), model);
            return;
        }
        String videoId = null;
        String typeId = null;
        try {
            JSONObject newsData = new JSONObject(model.getNews_data());
            videoId = newsData.optString("video_id");
            typeId = newsData.optString("source_type");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LiveVideoPlayer.getInstance().startPlay(activity, videoId, typeId);
        playerView.bind();
    }

    void onNewsItemClick(NewsItemModel model, View v) {
        NewsDetailActivity.launchFromItem(v.getContext(), model);
    }

    static class SubjectListFocusViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout focus;
        final ImageView image;
        final TextView title;
        final TextView summary;

        SubjectListFocusViewHolder(View itemView) {
            super(itemView);
            focus = (FrameLayout) itemView.findViewById(R.id.subject_focus);
            image = (ImageView) itemView.findViewById(R.id.subject_image);
            title = (TextView) itemView.findViewById(R.id.subject_title);
            summary = (TextView) itemView.findViewById(R.id.subject_summary);
        }
    }
}
