/*
 * Renders a news row with a photo on the right in a RecyclerView. The ViewHolder finds each child
 * view once by id and saves the starting background state of the over-image label.
 * onBindViewHolder runs the base binding, then fills the views from fields inherited from
 * RefactorBaseViewObject. Besides title, avatar, source, date, tags, counts and the delete
 * control, it loads the photo and shows an optional label over it with its own text, icon and fill
 * colour. A play icon appears when hasVideo is set. Row taps and delete-container taps go out
 * through raiseAction.
 */
package common.utils.list_components.components_pro.NormalRightImageView.view_object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bumptech.glide.load.Transformation;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.news.TagList;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

/**
 * <p>
 *     备注:常规新闻文章样式（右侧带图片）
 * </p>
 */
public class NormalRightImageViewObject extends RefactorBaseViewObject<NormalRightImageViewObject.ViewHolder> {

    public NormalRightImageViewObject(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_normal_news_right_image;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        super.onBindViewHolder(holder);

        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTxt.setText(title);
        } else {
            holder.mTitleTxt.setText(null);
        }

        // Same rule as the text-only row: a positive readTime gives color4, otherwise color2. Both
        // branches set a colour so a reused view does not keep the old one.
        if (readTime > 0) {
            holder.mTitleTxt.setTextColor(ThemeHelper.getThemeColor(holder.mTitleTxt.getContext(), AppResources.Color.color4));
        } else {
            holder.mTitleTxt.setTextColor(ThemeHelper.getThemeColor(holder.mTitleTxt.getContext(), AppResources.Color.color2));
        }

        // An empty imgUrl still calls loadImage, with null, so the photo view is given a value on
        // every bind.
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.mIvPhoto.loadImage(imgUrl);
        } else {
            holder.mIvPhoto.loadImage(null);
        }

        // An avatar URL loads with the placeholder drawable and AvatarTransform; with no URL, the
        // view is hidden and loadImage gets null.
        if (author_img != null && !author_img.isEmpty()) {
            holder.mUserImg.setVisibility(View.VISIBLE);
            holder.mUserImg.load(author_img, (requestBuilder, imageView) -> requestBuilder
                    .placeholder(holder.mUserImg.getContext().getResources().getDrawable(AppResources.Drawable.normal_news_author_img_bg))
                    .transform(new Transformation[]{new AvatarTransform(holder.mUserImg.getContext())})
                    .into(imageView));
        } else {
            holder.mUserImg.setVisibility(View.GONE);
            holder.mUserImg.loadImage(null);
        }

        if (!TextUtils.isEmpty(source)) {
            holder.mNewsSourceTxt.setText(source);
            holder.mNewsSourceTxt.requestLayout();
            holder.mNewsSourceTxt.setVisibility(View.VISIBLE);
        } else {
            holder.mNewsSourceTxt.setVisibility(View.GONE);
            holder.mNewsSourceTxt.setText(null);
        }

        //播放数量
        holder.mPlayNum.setVisibility(View.GONE);

        //评论数量
        if (!TextUtils.isEmpty(comment)) {
            holder.mCommentNum.setVisibility(View.VISIBLE);
            holder.mCommentNum.setText(comment);
        } else {
            holder.mCommentNum.setVisibility(View.GONE);
        }

        // && binds tighter than ||, so the date is hidden with two or more tags or an empty pdate.
        // Example: one tag with pdate set shows it; three tags hide it.
        if (tag_list != null && tag_list.size() >= 2 || TextUtils.isEmpty(pdate)) {
            holder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(pdate)) {
                holder.mUpdateTimeTxt.setVisibility(View.GONE);
            } else {
                holder.mUpdateTimeTxt.setVisibility(View.VISIBLE);
                holder.mUpdateTimeTxt.setText(pdate);
            }
        }

        //标签
        if (tag_list != null && tag_list.size() > 0) {
            //有标签
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Only tags with a non-empty name are appended, each followed by two spaces.
            for (int i = 0; i < tag_list.size(); i++) {
                TagList tag = tag_list.get(i);
                if (TextUtils.isEmpty(tag.getName())) {
                    continue;
                }
                stringBuilder.append(tag.getName()).append("  ");
                if (!TextUtils.isEmpty(tag.getStr_color())) {
                    try {
                        // The span covers the name and its two trailing spaces. Example: "Top"
                        // after a 5-character prefix makes length 10, so the span runs 5 to 10. An
                        // unparsable colour is printed and leaves that tag uncoloured.
                        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(tag.getStr_color())),
                                stringBuilder.length() - tag.getName().length() - 2,
                                stringBuilder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The view becomes visible even if every tag name was empty and the text is empty.
            holder.mStickTv.setText(stringBuilder);
            holder.mStickTv.setVisibility(View.VISIBLE);
        } else {
            //无标签
            holder.mStickTv.setVisibility(View.GONE);
        }

        //添加item相关点击事件
        holder.itemView.setOnClickListener(view -> raiseAction(AppResources.Id.vo_action_id_click));

        //删除事件
        holder.mDelImgContainer.setOnClickListener(view -> raiseAction(AppResources.Id.vo_action_id_delete, holder.mDelImgContainer));

        //是否显示删除
        if (has_del) {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            holder.mDelImgContainer.setVisibility(View.VISIBLE);
        } else {
            holder.mDelImgContainer.setVisibility(View.INVISIBLE);
        }

        // Text and icon are decided separately. The label container is shown only for a non-empty
        // name, while the icon view is shown whenever the tag has an icon.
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
        // This puts back a new drawable made from the background the label had when the holder was
        // built. A fill colour set for an earlier item therefore does not carry over when the
        // holder is reused.
        if (holder.mOverImageTagBgState != null) {
            holder.mOverImageTag.setBackground(holder.mOverImageTagBgState.newDrawable());
        }
        // mutate() gives the background its own state, so setColor changes this label only and not
        // other drawables sharing that state. If parsing fails, the exception is printed and the
        // restored default fill remains.
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.color)) {
            // The over-image tag's background must be a GradientDrawable for this cast to hold.
            // Its fill is changed only when a colour is given; otherwise the layout's default is kept.
            GradientDrawable mGradientDrawable = (GradientDrawable) holder.mOverImageTag.getBackground().mutate();
            try {
                mGradientDrawable.setColor(Color.parseColor(overImageTag.color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(readers)) {
            holder.mReaderCountTxt.setVisibility(View.VISIBLE);
            holder.mReaderCountTxt.setText(readers);
        } else {
            holder.mReaderCountTxt.setVisibility(View.GONE);
        }

        // The play icon follows hasVideo alone, independent of whether a photo URL was given.
        if (hasVideo) {
            holder.mPlayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mPlayIcon.setVisibility(View.GONE);
        }
    }

    /**
     * References are found once per holder, and every bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private GlideImageView mIvPhoto;
        private ViewGroup mOverImageTag;
        private Drawable.ConstantState mOverImageTagBgState;
        private TextView mOverImageTagText;

        private ImageView mOverImageTagIcon;
        private ThemedTextView mTitleTxt;
        private GlideImageView mUserImg;
        private ThemedTextView mNewsSourceTxt;
        private ThemedTextView mUpdateTimeTxt;
        private ThemedTextView mPlayNum;
        private ThemedTextView mCommentNum;
        private ThemedTextView mStickTv;
        private FrameLayout mDelImgContainer;
        private ThemedTextView mReaderCountTxt;
        private ImageView mPlayIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvPhoto = itemView.findViewById(AppResources.Id.iv_photo);
            mOverImageTag = itemView.findViewById(AppResources.Id.over_image_tag);
            // The background's ConstantState is captured before any bind recolours it, so each
            // bind can rebuild the layout's original fill. It stays null when the label has no
            // background, and then no reset happens.
            mOverImageTagBgState = mOverImageTag.getBackground() != null ? mOverImageTag.getBackground().getConstantState() : null;
            mOverImageTagText = itemView.findViewById(AppResources.Id.oi_tag_text);
            mOverImageTagIcon = itemView.findViewById(AppResources.Id.oi_tag_icon);

            mTitleTxt = itemView.findViewById(AppResources.Id.title_txt);
            mUserImg = itemView.findViewById(AppResources.Id.user_img);
            mNewsSourceTxt = itemView.findViewById(AppResources.Id.news_source_txt);
            mUpdateTimeTxt = itemView.findViewById(AppResources.Id.update_time_txt);
            mPlayNum = itemView.findViewById(AppResources.Id.play_num);
            mCommentNum = itemView.findViewById(AppResources.Id.comment_num);
            mStickTv = itemView.findViewById(AppResources.Id.stick_tv);
            mDelImgContainer = itemView.findViewById(AppResources.Id.del_img_container);
            mReaderCountTxt = itemView.findViewById(AppResources.Id.reader_count_txt);
            mPlayIcon = itemView.findViewById(AppResources.Id.play_icon);
        }
    }
}
