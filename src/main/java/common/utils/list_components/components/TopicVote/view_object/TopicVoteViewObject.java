/*
 * Renders a topic-vote card with a title, a "more" label, a submit button and one row of
 * candidates. onBindViewHolder reads the TopicItemModel held as this view object's data and passes
 * its event id and candidate list to the nested VoteItemAdapter. Taps on the submit button and the
 * "more" label are not handled here; each is raised as an action id. The adapter binds each
 * NewsItemModel to a VoteItemVH cell showing avatar, name, vote count and rank badge. Tapping a
 * cell opens that item's url in CommonWebViewActivity.
 */
package common.utils.list_components.components.TopicVote.view_object;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityUtils;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.resources.AppResources;
import com.bumptech.glide.Glide;

import common.utils.CommonWebViewActivity;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicItemModel;
import common.utils.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicVoteViewObject extends ThemedViewObjectBase<TopicVoteViewObject.VoteViewHolder> {
    /**
     * Neither the constructor nor the model fills title and moreTxt; they come only through the
     * setters and are read again on every bind.
     */
    private String title;
    private String moreTxt;

    /**
     * The adapter and grid manager are created once per holder, so a rebind reuses them and
     * changes only the span count and the item list.
     */
    public static class VoteViewHolder extends RecyclerView.ViewHolder{

        public TextView titleTv;
        public TextView moreTv;
        public Button submitBtn;
        public RecyclerView voteRv;

        public VoteItemAdapter adapter;
        public GridLayoutManager layoutManager;

        public VoteViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(AppResources.Id.tv_title);
            moreTv = (TextView) itemView.findViewById(AppResources.Id.tv_more);
            submitBtn = (Button) itemView.findViewById(AppResources.Id.btn_submit);

            voteRv = (RecyclerView) itemView.findViewById(AppResources.Id.rv_vote);
            adapter = new VoteItemAdapter();
            voteRv.setAdapter(adapter);
            // The starting span count of 1 is temporary, because onBindViewHolder sets the span
            // count on every bind.
            layoutManager = new GridLayoutManager(itemView.getContext(), 1);
            voteRv.setLayoutManager(layoutManager);
        }

    }

    public TopicVoteViewObject(Context context, Object data, ActionListenerProvider provider) {
        super(context, data, provider);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.topic_view_vote;
    }

    @Override
    public void onBindViewHolder(final VoteViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        // The cast assumes the data given to the constructor is a TopicItemModel; any other type
        // throws ClassCastException here.
        final TopicItemModel model = (TopicItemModel) getData();

        viewHolder.titleTv.setText(getTitle());
        viewHolder.moreTv.setText(getMoreTxt());

        viewHolder.adapter.setEventId(model.getEvent_id());

        viewHolder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit and "more" taps only report an action id through the base class, so
                // whatever receives raised actions decides what they do.
                raiseAction(AppResources.Id.vo_action_id_subject_sumbit_btn_click);
            }
        });
        viewHolder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseAction(AppResources.Id.vo_action_id_subject_more_btn_click);
            }
        });

        // The span count equals the candidate count, so all candidates share one row. For example,
        // 4 candidates give 4 columns, each a quarter of the width. A null or empty list clears
        // the row and resets the span count to 1.
        if (model.getData() != null && model.getData().size() > 0) {
            viewHolder.layoutManager.setSpanCount(model.getData().size());
            viewHolder.adapter.setItems(model.getData());
        } else {
            viewHolder.layoutManager.setSpanCount(1);
            // This may pass a null list, which the adapter accepts because getItemCount reports 0
            // for null, so no cells are bound.
            viewHolder.adapter.setItems(model.getData());
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreTxt() {
        return moreTxt;
    }

    public void setMoreTxt(String moreTxt) {
        this.moreTxt = moreTxt;
    }

    // Ranks 1 to 3 have a badge icon; any other rank has none (0).
    public static int getRankResId(int rankIdx) {
        // For example, rank 2 gives ic_second, while rank 0 or 4 gives 0, and bindItem hides the
        // badge for 0.
        return rankIdx == 1 ? AppResources.Mipmap.ic_first : rankIdx == 2 ? AppResources.Mipmap.ic_second : rankIdx == 3 ? AppResources.Mipmap.ic_third : 0;
    }

    /**
     * Binds the candidates of one vote card and fills each cell from its NewsItemModel. It keeps
     * the list and event id given by the outer onBindViewHolder.
     */
    static class VoteItemAdapter extends RecyclerView.Adapter {
        private List<NewsItemModel> items = new ArrayList<>();
        private String eventId;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((VoteItemVH) viewHolder, i);
        }

        public VoteItemVH createItemViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.vote_item_view, viewGroup, false);
            return new VoteItemVH(v);
        }

        public void setItems(List<NewsItemModel> data) {
            // Keeps a reference to the caller's list rather than a copy, then redraws every cell.
            items = data;
            notifyDataSetChanged();
        }

        public void setEventId(String eventId){
            this.eventId = eventId;
        }

        public void bindItem(VoteItemVH viewHolder, int i) {
            final NewsItemModel item = items.get(i);
            Glide.with(viewHolder.itemView.getContext()).load(item.getAlbum_pic())
                    .into(viewHolder.avatarImg);
            viewHolder.avatarNameTv.setText(item.getTitle());

            // The count text is shown only when the parsed total is above 0; otherwise it is cleared.
            int voteNum = JsonUtils.toInt(item.getTotal());
            if(voteNum > 0){
                viewHolder.voteNumTv.setText(JsonUtils.formatCount(voteNum));
            } else {
                viewHolder.voteNumTv.setText("");
            }

            // The rank arrives as text on the model and is converted to an int before the badge
            // lookup.
            int resId = getRankResId(JsonUtils.toInt(item.getRank()));
            // Visibility is set in both branches because cells are recycled; without the GONE
            // branch, a cell that once showed a badge would keep it for an unranked item.
            if (resId == 0) {
                viewHolder.rankImg.setVisibility(View.GONE);
            } else {
                viewHolder.rankImg.setVisibility(View.VISIBLE);
                viewHolder.rankImg.setImageResource(resId);
            }

            // The listener captures the item from this bind and is replaced on the next bind, so a
            // recycled cell never opens a previous item's url.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openItemUrl(item, view);
                }
            });
        }

        static void openItemUrl(NewsItemModel item, View view){
            Bundle bundle = new Bundle();
            // CommonWebViewActivity receives the address under the key "url" in its extras bundle.
            bundle.putString("url", item.getUrl());
            ActivityUtils.startActivity(view.getContext(), CommonWebViewActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }


    }

    /**
     * Looks up the cell's four views once, so binding never searches the view tree.
     */
    public static class VoteItemVH extends RecyclerView.ViewHolder {
        public RoundedImageView avatarImg;
        public ImageView rankImg;
        public TextView avatarNameTv;
        public TextView voteNumTv;

        public VoteItemVH(View itemView) {
            super(itemView);
            avatarImg = (RoundedImageView) itemView.findViewById(AppResources.Id.img_avatar);
            rankImg = (ImageView) itemView.findViewById(AppResources.Id.img_rank);
            avatarNameTv = (TextView) itemView.findViewById(AppResources.Id.tv_avatar_name);
            voteNumTv = (TextView) itemView.findViewById(AppResources.Id.tv_vote_num);
        }
    }
}
