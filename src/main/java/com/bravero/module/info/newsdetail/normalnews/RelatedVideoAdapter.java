/*
 * Binds a list of related video items to RecyclerView rows. Each row shows a title, a cover, an
 * optional author avatar, the source, a relative publish time and a duration badge read from the
 * item's news_data JSON. A holder is inflated once and rebound when it is recycled, so
 * onBindViewHolder sets or clears every view it touches. Tapping a row logs a click event and
 * opens that item's detail page.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.DateUtils;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.model.NewsItemModel;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

import java.util.List;

import org.json.JSONObject;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<NewsItemModel> videoList;
    private String pos;

public RelatedVideoAdapter(Context mContext, List<NewsItemModel> relatedVideo,String pos) {
        context = mContext;
        // The given list is kept by reference, so later changes to it appear on the next bind.
        videoList = relatedVideo;
        this.pos=pos;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(ModuleResources.layout.pro_rv_normal_news_right_image, parent,false);
        vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each branch below sets or clears its view, since a recycled holder still carries the
        // previous item's content.
        final NewsItemModel newsListData = videoList.get(position);
        if (!TextUtils.isEmpty(newsListData.getTitle())) {
            viewHolder.mTitleTxt.setText(newsListData.getTitle());
        } else {
            viewHolder.mTitleTxt.setText("");
        }
        if (!TextUtils.isEmpty(newsListData.getAlbum_pic())) {
            viewHolder.mIvPhoto.loadImage(newsListData.getAlbum_pic());
        } else {
            // Clearing through Glide drops any pending load and image left over from the previous
            // item.
            com.bumptech.glide.Glide.clear(viewHolder.mIvPhoto);
        }
        if (!TextUtils.isEmpty(newsListData.getAuthor_img())) {
            viewHolder.mUserImg.setVisibility(View.VISIBLE);
            // The avatar request is completed in loadAuthorImage, which adds the placeholder and
            // the avatar transform.
            viewHolder.mUserImg.loadImageWithRequest(newsListData.getAuthor_img(),
                    (req, v) -> loadAuthorImage(viewHolder, req, v));
        } else {
            viewHolder.mUserImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(newsListData.getSource())) {
            viewHolder.mNewsSourceTxt.setText(newsListData.getSource());
            viewHolder.mNewsSourceTxt.requestLayout();
        } else {
            viewHolder.mNewsSourceTxt.setText("");
        }
        if (newsListData.getTag_list() != null && !newsListData.getTag_list().isEmpty() && newsListData.getTag_list().size() > 2) {
            viewHolder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else {
            viewHolder.mUpdateTimeTxt.setVisibility(View.VISIBLE);
        }
        // The publish date decides the final visibility of the time view: an empty date hides it,
        // and any other date shows a relative string from DateUtils.
        String pdate = newsListData.getPdate();
        if (TextUtils.isEmpty(pdate)) {
            viewHolder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else {
            viewHolder.mUpdateTimeTxt.setVisibility(View.VISIBLE);
            viewHolder.mUpdateTimeTxt.setText(DateUtils.formatRelativeString(pdate));
        }

        // Play and comment counts are never shown in this row, and the stick text is cleared by
        // setting an empty builder.
        viewHolder.mPlayNum.setVisibility(View.GONE);
        viewHolder.mCommentNum.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();
        viewHolder.mStickTv.setText(sb);

        // news_data is a JSON string. If it is null or cannot be parsed, the exception is printed
        // and mTvSubject stays hidden.
        viewHolder.mTvSubject.setVisibility(View.GONE);
        try {
            String newsData = newsListData.getNews_data();
            JSONObject jsonObject=new JSONObject(newsData);
            String video_duration=jsonObject.optString("video_duration");
            if(!TextUtils.isEmpty(video_duration)){
                viewHolder.mTvSubject.setVisibility(View.VISIBLE);
                viewHolder.mTvSubject.setText(video_duration);
                // When the badge background is a GradientDrawable, it is recoloured to #66000000,
                // which is black at about 40% alpha.
                GradientDrawable mGradientDrawable= (GradientDrawable) viewHolder.mTvSubjectBg.getBackground();
                if(mGradientDrawable!=null){
                    mGradientDrawable.setColor(Color.parseColor("#66000000"));
                }
            }else{
                viewHolder.mTvSubject.setVisibility(View.GONE);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        // The lambda captures this item, so a click opens the item that was last bound to the row.
        viewHolder.itemView.setOnClickListener(v -> openNewsDetail(newsListData, v));
        // INVISIBLE hides the delete control but keeps its space in the row; the play icon is
        // always shown.
        viewHolder.mDelImgContainer.setVisibility(View.INVISIBLE);
        viewHolder.mPlayIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the author placeholder drawable and AvatarTransform to the request, then loads it
     * into the target view.
     */
    static void loadAuthorImage(ViewHolder viewHolder, com.bumptech.glide.DrawableRequestBuilder req, ImageView v){
        req.placeholder(viewHolder.mUserImg.getContext().getResources().getDrawable(ModuleResources.drawable.normal_news_author_img_bg))
                .transform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(viewHolder.mUserImg.getContext())})
                .into(v);
    }

    /**
     * Records the newsdetail_related_click event through QHStatAgent before it launches the detail
     * screen for the item.
     */
    static void openNewsDetail(NewsItemModel newsListData, View v){
        QHStatAgent.onEvent(v.getContext(), "newsdetail_related_click");
        NewsDetailActivity.launchFromItem(v.getContext(), newsListData);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videoList != null ? videoList.size() : 0;
    }

/**
 * Looks up each row view once, when the holder is built, so binding makes no findViewById calls;
 * the casts require the layout to use these view types.
 */
static class ViewHolder extends RecyclerView.ViewHolder {
    private GlideImageView mIvPhoto;
    private TextView mTvCount;
    private TextView mTvSubject;
    private View mTvSubjectBg;
    private ThemedTextView mTitleTxt;
    private GlideImageView mUserImg;
    private ThemedTextView mNewsSourceTxt;
    private ThemedTextView mUpdateTimeTxt;
    private ThemedTextView mPlayNum;
    private ThemedTextView mCommentNum;
    private ThemedTextView mStickTv;
    private FrameLayout mDelImgContainer;
    private ImageView mPlayIcon;
    public ViewHolder(View itemView) {
        super(itemView);
        mIvPhoto = (GlideImageView) itemView.findViewById(ModuleResources.id.iv_photo);
        mTvCount = (TextView) itemView.findViewById(ModuleResources.id.tv_count);
        mTvSubject = (TextView) itemView.findViewById(ModuleResources.id.oi_tag_text);
        mTvSubjectBg = itemView.findViewById(ModuleResources.id.over_image_tag);
        mTitleTxt = (ThemedTextView) itemView.findViewById(ModuleResources.id.title_txt);
        mUserImg = (GlideImageView) itemView.findViewById(ModuleResources.id.user_img);
        mNewsSourceTxt = (ThemedTextView) itemView.findViewById(ModuleResources.id.news_source_txt);
        mUpdateTimeTxt = (ThemedTextView) itemView.findViewById(ModuleResources.id.update_time_txt);
        mPlayNum = (ThemedTextView) itemView.findViewById(ModuleResources.id.play_num);
        mCommentNum = (ThemedTextView) itemView.findViewById(ModuleResources.id.comment_num);
        mStickTv = (ThemedTextView) itemView.findViewById(ModuleResources.id.stick_tv);
        mDelImgContainer = (FrameLayout) itemView.findViewById(ModuleResources.id.del_img_container);
        mPlayIcon= (ImageView) itemView.findViewById(ModuleResources.id.play_icon);
    }
}
}
