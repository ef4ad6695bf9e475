/*
 * Renders a news item with up to three pictures, a title, an author avatar, source, date, tags,
 * comment and reader counts, a delete control and an over-image tag. getLayoutId names the row
 * layout. The ViewHolder resolves its child views once and saves the over-image tag's original
 * background. onBindViewHolder copies the inherited item fields into those views on each bind. Row
 * clicks and delete clicks go out through raiseAction with distinct action ids, and the tag
 * background is rebuilt from the saved state before any color is applied.
 */
package common.utils.list_components.components_pro.ThreeImageView.view_object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.controller.ThemePxResController;
import com.bravero.multipletheme.widget.ThemedRelativeLayout;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bravero.multipletheme.widget.ThemedView;
import com.bravero.resources.AppResources;
import com.bumptech.glide.load.Transformation;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.news.TagList;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

/**
 * Item data lives in fields inherited from RefactorBaseViewObject; this class supplies only the
 * layout and the binding.
 */
public class ThreeImageViewObject extends RefactorBaseViewObject<ThreeImageViewObject.ViewHolder> {

    public ThreeImageViewObject(Context context, Object extra, ActionListenerProvider actionListenerProvider) {
        super(context, extra, actionListenerProvider);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_much_news;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        super.onBindViewHolder(holder);
        // Pictures fill the three image views in order, but only views that are already VISIBLE
        // are loaded, and only as many as the list holds. With two URLs, mImg1 and mImg2 load and
        // mImg3 is not touched. The visibility of these views is not changed here.
        if (pics != null) {
            if (pics.size() > 0 && holder.mImg1.getVisibility() == View.VISIBLE) {
                holder.mImg1.loadImage(pics.get(0));
            }
            if (pics.size() > 1 && holder.mImg2.getVisibility() == View.VISIBLE) {
                holder.mImg2.loadImage(pics.get(1));
            }
            if (pics.size() > 2 && holder.mImg3.getVisibility() == View.VISIBLE) {
                holder.mImg3.loadImage(pics.get(2));
            }
        }

        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTxt.setText(title);
        } else {
            holder.mTitleTxt.setText(null);
        }

        // A readTime above zero picks color4, and zero or below picks color2. Both are resolved
        // through ThemePxResController with the title view's context.
        holder.mTitleTxt.setTextColor(readTime > 0?
        ThemePxResController.getResourceColor(holder.mTitleTxt.getContext(),AppResources.Color.color4):
                ThemePxResController.getResourceColor(holder.mTitleTxt.getContext(),AppResources.Color.color2));
        // The avatar is shown only for a non-null, non-empty URL. The request callback adds a
        // placeholder drawable and an AvatarTransform before loading into the view.
        if (author_img != null && !author_img.isEmpty()) {
            holder.mUserImg.setVisibility(View.VISIBLE);
            // Author avatar with a placeholder background and the avatar transformation
            holder.mUserImg.loadCustomized(
                    author_img,
                    (req, view) -> req
                            .placeholder(holder.mUserImg.getContext().getResources().getDrawable(AppResources.Drawable.normal_news_author_img_bg))
                            .transform(new Transformation[]{new AvatarTransform(holder.mUserImg.getContext())})
                            .into(view)
            );
        } else {
            holder.mUserImg.setVisibility(View.GONE);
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
            // With fewer than two tags, a non-empty date is shown and an empty one hides the view.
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
        // Concatenates the non-empty tag names, each followed by two spaces and colored by its own
        // str_color. When there are no tags, the text is also cleared before the view is hidden.
        if (tag_list != null && tag_list.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < tag_list.size(); i++) {
                TagList tagList = tag_list.get(i);
                if (!TextUtils.isEmpty(tagList.getName())) {
                    spannableStringBuilder.append(tagList.getName()).append("  ");
                    if (!TextUtils.isEmpty(tagList.getStr_color())) {
                        try {
                            // The start and end bracket the name just appended and its two spaces.
                            // From an empty builder, the name "News" makes the length 6, and the
                            // span runs from 6 - 4 - 2 = 0 to 6.
                            spannableStringBuilder.setSpan(
                                    new ForegroundColorSpan(Color.parseColor(tagList.getStr_color())),
                                    spannableStringBuilder.length() - tagList.getName().length() - 2, spannableStringBuilder.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            // An unparseable color string makes parseColor throw; that tag keeps
                            // the default color and the loop continues.
                            e.printStackTrace();
                        }
                    }
                }
            }
            holder.mStickTv.setText(spannableStringBuilder);
            holder.mStickTv.setVisibility(View.VISIBLE);
        } else {
            holder.mStickTv.setText(null);
            holder.mStickTv.setVisibility(View.GONE);
        }
        // The play count is hidden on every bind of this layout.
        holder.mPlayNum.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(comment)) {
            holder.mCommentNum.setVisibility(View.VISIBLE);
            holder.mCommentNum.setText(comment);
        } else {
            holder.mCommentNum.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the delete container's space in the row, so the
        // surrounding layout stays the same whether deletion is allowed or not.
        if (has_del) {
            holder.mDelImgContainer.setVisibility(View.VISIBLE);
        } else {
            holder.mDelImgContainer.setVisibility(View.INVISIBLE);
        }

        // The delete action sends the container view along with the action id, while the row click
        // sends only the id.
        holder.mDelImgContainer.setOnClickListener(v -> raiseAction(AppResources.Id.vo_action_id_delete, holder.mDelImgContainer));

        holder.itemView.setOnClickListener(v -> raiseAction(AppResources.Id.vo_action_id_click));
        // The tag container's visibility follows the name alone; the icon inside is shown or
        // hidden separately, depending on whether an icon drawable is set.
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.name)) {
            holder.mOverImageTag.setVisibility(View.VISIBLE);
            holder.mOverImageTagText.setText(overImageTag.name);
        } else {
            holder.mOverImageTag.setVisibility(View.GONE);
        }
        if (overImageTag != null && overImageTag.icon != null) {
            holder.mOverImageTagIcon.setImageDrawable(overImageTag.icon);
            holder.mOverImageTagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mOverImageTagIcon.setVisibility(View.GONE);
        }
        // Replaces the tag background with a new drawable from the state saved at holder creation.
        // This stops a color set through mutate on an earlier bind from staying when this item has
        // no color.
        if (holder.mOverImageTagBgState != null) {
            holder.mOverImageTag.setBackground(holder.mOverImageTagBgState.newDrawable());
        }
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.color)) {
            // The cast needs a GradientDrawable background. mutate keeps the color change on this
            // fresh drawable only, and an unparseable color is logged while the drawable keeps its
            // own color.
            GradientDrawable mGradientDrawable = (GradientDrawable) holder.mOverImageTag.getBackground().mutate();
            try {
                mGradientDrawable.setColor(Color.parseColor(overImageTag.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The reader count shows only when its text is non-empty.
        if (!TextUtils.isEmpty(readers)) {
            holder.mReaderCountTxt.setVisibility(View.VISIBLE);
            holder.mReaderCountTxt.setText(readers);
        } else {
            holder.mReaderCountTxt.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the child views found by id at creation; the bind method reads them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ThemedRelativeLayout mContentLayout;
        private ThemedTextView mTitleTxt;
        private GlideImageView mImg1;
        private GlideImageView mImg2;
        private GlideImageView mImg3;
        private ViewGroup mOverImageTag;
        private Drawable.ConstantState mOverImageTagBgState;
        private TextView mOverImageTagText;
        private ImageView mOverImageTagIcon;
        private GlideImageView mUserImg;
        private ThemedTextView mNewsSourceTxt;
        private ThemedTextView mUpdateTimeTxt;
        private ThemedTextView mPlayNum;
        private ThemedTextView mCommentNum;
        private ThemedTextView mStickTv;
        private FrameLayout mDelImgContainer;
        private ThemedView mCommonDividerLine;
        private ThemedTextView mReaderCountTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = (ThemedRelativeLayout) itemView.findViewById(AppResources.Id.content_layout);
            mTitleTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.title_txt);
            mImg1 = (GlideImageView) itemView.findViewById(AppResources.Id.img_1);
            mImg2 = (GlideImageView) itemView.findViewById(AppResources.Id.img_2);
            mImg3 = (GlideImageView) itemView.findViewById(AppResources.Id.img_3);
            mOverImageTag = (ViewGroup) itemView.findViewById(AppResources.Id.over_image_tag);
            // This constant state is captured before any bind mutates the background and is later
            // used to rebuild it. It is null when the tag view has no background, and then the
            // reset on bind is skipped.
            mOverImageTagBgState = mOverImageTag.getBackground() != null ? mOverImageTag.getBackground().getConstantState() : null;
            mOverImageTagText = (TextView) itemView.findViewById(AppResources.Id.oi_tag_text);
            mOverImageTagIcon = (ImageView) itemView.findViewById(AppResources.Id.oi_tag_icon);
            mUserImg = (GlideImageView) itemView.findViewById(AppResources.Id.user_img);
            mNewsSourceTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.news_source_txt);
            mUpdateTimeTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.update_time_txt);
            mPlayNum = (ThemedTextView) itemView.findViewById(AppResources.Id.play_num);
            mCommentNum = (ThemedTextView) itemView.findViewById(AppResources.Id.comment_num);
            mStickTv = (ThemedTextView) itemView.findViewById(AppResources.Id.stick_tv);
            mDelImgContainer = (FrameLayout) itemView.findViewById(AppResources.Id.del_img_container);

            mCommonDividerLine = (ThemedView) itemView.findViewById(AppResources.Id.common_divider_line);
            mReaderCountTxt = (ThemedTextView)itemView.findViewById(AppResources.Id.reader_count_txt);
        }
    }
}
