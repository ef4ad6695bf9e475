/*
 * Renders one news item whose title sits over a single image in a RecyclerView row. The adapter
 * inflates the layout from getLayoutId, and the nested ViewHolder looks up its child views once.
 * On each bind, onBindViewHolder copies the inherited item fields (title, image URL, source, date,
 * tag list, over-image tag, video flag) into those views. Most branches set both the filled and
 * the empty case, because a recycled holder still carries what the previous item showed.
 */
package common.utils.list_components.components_pro.TextOverImageView.view_object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.widget.ThemedPercentRelativeLayout;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bravero.multipletheme.widget.ThemedView;
import com.bravero.resources.AppResources;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.news.TagList;
import common.utils.widget.GlideControl.GlideImageView;

/**
 * Item data lives in fields inherited from RefactorBaseViewObject; this class only picks the
 * layout and maps those fields onto views.
 */
public class TextOverImageViewObject extends RefactorBaseViewObject<TextOverImageViewObject.ViewHolder> {

    public TextOverImageViewObject(Context context, Object extra,ActionListenerProvider actionListenerProvider) {
        super(context, extra,actionListenerProvider);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_fcous_news_over;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // The base class binding runs first, and the item-specific fields are applied after it.
        super.onBindViewHolder(holder);
        // The title is set to null when empty, so a recycled row does not keep the previous item's
        // title.
        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTxt.setText(title);
        } else {
            holder.mTitleTxt.setText(null);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.mVideoImg.loadImage(imgUrl);
        } else {
            holder.mVideoImg.loadImage(null);
        }

        if (!TextUtils.isEmpty(source)) {
            holder.mNewsSourceTxt.setText(source);
            holder.mNewsSourceTxt.setVisibility(View.VISIBLE);
            holder.mNewsSourceTxt.requestLayout();
        } else {
            holder.mNewsSourceTxt.setVisibility(View.GONE);
            holder.mNewsSourceTxt.setText(null);
        }
        // The update time is hidden when there are two or more tags or no date
        if (tag_list != null && tag_list.size() >= 2) {
            holder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else {
            // With fewer than two tags the date alone decides: a non-empty date is shown with its
            // text, and an empty one leaves the view GONE.
            if (TextUtils.isEmpty(pdate)) {
                holder.mUpdateTimeTxt.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(pdate)) {
                    holder.mUpdateTimeTxt.setVisibility(View.GONE);
                } else {
                    holder.mUpdateTimeTxt.setVisibility(View.VISIBLE);
                    holder.mUpdateTimeTxt.setText(pdate);
                }
            }
        }

        // Joins the tag names into one string for mStickTv, skipping names that are empty, so a
        // list whose names are all empty shows a visible but empty text view.
        if (tag_list != null && tag_list.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < tag_list.size(); i++) {
                TagList tagList = tag_list.get(i);
                if (!TextUtils.isEmpty(tagList.getName())) {
                    spannableStringBuilder.append(tagList.getName()).append("  ");
                    if (!TextUtils.isEmpty(tagList.getStr_color())) {
                        try {
                            // The span covers the name just appended plus its two trailing spaces.
                            // With 5 characters already in the builder and the name "Hot", the
                            // length becomes 10 and the span runs from 10 - 3 - 2 = 5 to 10.
                            spannableStringBuilder.setSpan(
                                    new ForegroundColorSpan(Color.parseColor(tagList.getStr_color())),
                                    spannableStringBuilder.length() - tagList.getName().length() - 2, spannableStringBuilder.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse; that tag then keeps the default text color and the
                            // loop goes on.
                            e.printStackTrace();
                        }
                    }
                }
            }
            holder.mStickTv.setText(spannableStringBuilder);
            holder.mStickTv.setVisibility(View.VISIBLE);
        } else {
            holder.mStickTv.setVisibility(View.GONE);
        }
        // The listener is set again on each bind, so a click raises the action of the view object
        // now bound to this holder.
        holder.itemView.setOnClickListener(v -> {
            raiseAction(AppResources.Id.vo_action_id_click);
        });
        holder.mTvSubject.setVisibility(View.VISIBLE);
        // The subject tag is visible only when both its name and its color are non-empty. A name
        // with no color is shown here and then hidden again by the else branch below.
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.name)) {
            holder.mTvSubject.setVisibility(View.VISIBLE);
            holder.mTvSubject.setText(overImageTag.name);
        } else {
            holder.mTvSubject.setVisibility(View.GONE);
        }
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.color)) {
            // The background must be a GradientDrawable or the cast throws. mutate gives this view
            // its own drawable state, so the new color does not reach other views sharing the same
            // background resource.
            GradientDrawable mGradientDrawable = (GradientDrawable) holder.mTvSubject.getBackground().mutate();
            try {
                mGradientDrawable.setColor(Color.parseColor(overImageTag.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            holder.mTvSubject.setVisibility(View.GONE);
        }
        // The play icon over the image follows the hasVideo flag.
        if(hasVideo){
            holder.mVideoImgPaly.setVisibility(View.VISIBLE);
        }else{
            holder.mVideoImgPaly.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the child views found by id when the holder is created, so onBindViewHolder reads them
     * directly instead of searching the view tree on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ThemedPercentRelativeLayout mContentLayout;
        private FrameLayout mPlayFrame;
        private PercentRelativeLayout mPlayerArea;
        private GlideImageView mVideoImg;
        private ImageView mVideoImgPaly;
        private TextView mTvSubject;
        private ThemedTextView mTitleTxt;
        private ThemedTextView mNewsSourceTxt;
        private ThemedTextView mUpdateTimeTxt;
        private ThemedView mCommonDividerLine;
        private ImageView mSubjectFocusPlayBg;
        private ThemedTextView mStickTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = (ThemedPercentRelativeLayout) itemView.findViewById(AppResources.Id.content_layout);
            mPlayFrame = (FrameLayout) itemView.findViewById(AppResources.Id.play_frame);
            mPlayerArea = (PercentRelativeLayout) itemView.findViewById(AppResources.Id.player_area);

            mVideoImg = (GlideImageView) itemView.findViewById(AppResources.Id.video_img);
            mSubjectFocusPlayBg = (ImageView) itemView.findViewById(AppResources.Id.subject_focus_play_bg);
            mVideoImgPaly = (ImageView) itemView.findViewById(AppResources.Id.video_img_paly);
            mTvSubject = (TextView) itemView.findViewById(AppResources.Id.oi_tag_text);

            mNewsSourceTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.news_source_txt);
            mUpdateTimeTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.update_time_txt);
            mTitleTxt = (ThemedTextView)itemView.findViewById(AppResources.Id.title_txt);

            mCommonDividerLine = (ThemedView) itemView.findViewById(AppResources.Id.common_divider_line);
            mStickTv = (ThemedTextView)itemView.findViewById(AppResources.Id.stick_tv);
        }
    }
}
