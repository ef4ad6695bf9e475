/*
 * Draws a news item built around one large cover image, along with the title, author avatar,
 * source, date, comment and reader counts, colored tags, an over-image label, a video marker and a
 * delete button. onBindViewHolder reads only fields on the base view object, which NewsItemBinder
 * fills beforehand. Most views are set or hidden on every bind, so a recycled row does not keep
 * the previous item's content. The cover height is computed from the image URL and the measured
 * width before the load starts, and a token stored on the image view drops size or load callbacks
 * that arrive after the row was rebound. Row taps and delete taps go up through raiseAction.
 */
package common.utils.list_components.components_pro.BannerImageView.view_object;

import android.content.Context;
import android.graphics.Color;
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

import com.bravero.base_utilities.SizeDeterminer;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bravero.multipletheme.widget.ThemedView;
import com.bravero.resources.AppResources;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.news.TagList;
import common.utils.utils.ImageSizeUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

/**
 * 新闻模板
 */
public class BannerImageViewObject extends RefactorBaseViewObject<BannerImageViewObject.ViewHolder> {

    public BannerImageViewObject(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_banner_news;
    }

    @Override
    public void onBindViewHolder(BannerImageViewObject.ViewHolder viewHolder) {

        // Setting null when the title is empty clears any title left from the item this recycled
        // holder showed before.
        if (!TextUtils.isEmpty(title)) {
            viewHolder.mTitleTxt.setText(title);
        } else {
            viewHolder.mTitleTxt.setText(null);
        }

        // 已读的处理
        viewHolder.mTitleTxt.setTextColor(readTime > 0 ? ThemeHelper.getColor(viewHolder.mTitleTxt.getContext(), AppResources.Color.color4) :
                ThemeHelper.getColor(viewHolder.mTitleTxt.getContext(), AppResources.Color.color2));


        if (!TextUtils.isEmpty(imgUrl)) {
            // 先for measure
            final Object bindToken = new Object();
            viewHolder.mFocusNewsImg.setTag(AppResources.Id.focus_news_img, bindToken);
            SizeDeterminer sizeDeterminer = new SizeDeterminer(viewHolder.mFocusNewsImg);
            // The callback waits until the image view has a size; the measured width then fixes
            // the height through ImageSizeUtils, so the row reserves the right space before the
            // image arrives.
            sizeDeterminer.getSize((width, height) -> {
                if (viewHolder.mFocusNewsImg.getTag(AppResources.Id.focus_news_img) != bindToken) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = viewHolder.mFocusNewsImg.getLayoutParams();
                layoutParams.height = ImageSizeUtils.calculateHeight(imgUrl, width);
                viewHolder.mFocusNewsImg.setLayoutParams(layoutParams);//图片高度根据图片地址和控件宽度计算出来

                // The load is posted so it runs after the new layout params take effect, and the
                // token is checked again because another bind can happen in between.
                viewHolder.mFocusNewsImg.post(() -> {
                    if (viewHolder.mFocusNewsImg.getTag(AppResources.Id.focus_news_img) != bindToken) {
                        return;
                    }
                    viewHolder.mFocusNewsImg.loadImage(imgUrl);
                });
            });

        } else {
            // Clearing the tag makes any pending callback from an earlier bind exit, and loading
            // null empties the reused image view.
            viewHolder.mFocusNewsImg.setTag(AppResources.Id.focus_news_img, null);
            viewHolder.mFocusNewsImg.loadImage(null);
        }

        // 作者头像
        if (!(author_img == null || author_img.isEmpty())) {
            viewHolder.mUserImg.setVisibility(View.VISIBLE);
            // The avatar request is given a placeholder drawable and an AvatarTransform before
            // being loaded into the view.
            viewHolder.mUserImg.load(author_img, (requestCreator, imgView) -> {
                requestCreator
                        .placeholder(viewHolder.mUserImg.getContext().getResources().getDrawable(AppResources.Drawable.normal_news_author_img_bg))
                        .transform(new AvatarTransform(viewHolder.mUserImg.getContext()))
                        .into(imgView);

            });
        } else {
            viewHolder.mUserImg.setVisibility(View.GONE);
        }
        // 来源
        if (!TextUtils.isEmpty(source)) {
            viewHolder.mNewsSourceTxt.setText(source);
            viewHolder.mNewsSourceTxt.setVisibility(View.VISIBLE);
            viewHolder.mNewsSourceTxt.requestLayout();
        } else {
            viewHolder.mNewsSourceTxt.setVisibility(View.GONE);
            viewHolder.mNewsSourceTxt.setText(null);
        }
        // 播放数
        viewHolder.mPlayNum.setVisibility(View.GONE);

        // 评论数
        if (!TextUtils.isEmpty(comment)) {
            viewHolder.mCommentNum.setVisibility(View.VISIBLE);
            viewHolder.mCommentNum.setText(comment);
        } else {
            viewHolder.mCommentNum.setVisibility(View.GONE);
        }
        // 日期
        if (tag_list != null && tag_list.size() >= 2 || TextUtils.isEmpty(pdate)) {
            viewHolder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(pdate)) {
                viewHolder.mUpdateTimeTxt.setVisibility(View.GONE);
            } else {
                viewHolder.mUpdateTimeTxt.setVisibility(View.VISIBLE);
                viewHolder.mUpdateTimeTxt.setText(pdate);
            }
        }
        // 置顶等其它
        if (tag_list != null && tag_list.size() > 0) {
            // Each tag with a name is appended followed by two spaces, and tags with empty names
            // are skipped entirely. When a tag has a color, the span runs from length minus name
            // length minus 2 up to length, covering the name and its spaces: a two-character first
            // tag gives a span from 0 to 4. A color that fails to parse leaves that tag shown but
            // uncolored.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < tag_list.size(); i++) {
                TagList tagList = tag_list.get(i);
                if (TextUtils.isEmpty(tagList.getName())) {
                    continue;
                }
                builder.append(tagList.getName()).append("  ");
                if (TextUtils.isEmpty(tagList.getStr_color())) {
                    continue;
                }
                try {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(tagList.getStr_color())),
                            builder.length() - tagList.getName().length() - 2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // If every tag name is empty, the builder stays empty but the view is still made
            // visible.
            viewHolder.mStickTv.setText(builder);
            viewHolder.mStickTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mStickTv.setVisibility(View.GONE);
        }
        // Listeners are set on every bind, so a recycled holder always reports clicks to the view
        // object bound to it now.
        viewHolder.itemView.setOnClickListener(v -> raiseAction(AppResources.Id.vo_action_id_click));
        // The delete action passes the container view along with the action id.
        viewHolder.mDelImgContainer.setOnClickListener(v -> raiseAction(AppResources.Id.vo_action_id_delete, viewHolder.mDelImgContainer));
        if (has_del) {
            viewHolder.mDelImgContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout when deletion is
            // not allowed.
            viewHolder.mDelImgContainer.setVisibility(View.INVISIBLE);
        }
        // 大图上的标签
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.name)) {
            viewHolder.overImageTag.setVisibility(View.VISIBLE);
            viewHolder.overImageTag.setText(overImageTag.name);
        } else {
            viewHolder.overImageTag.setVisibility(View.GONE);
        }

        GradientDrawable mGradientDrawable = null;
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.color)) {
            // Assumes the tag view's background is a GradientDrawable, or the cast throws. A color
            // that Color.parseColor rejects hides the tag like a missing one.
            mGradientDrawable = (GradientDrawable) viewHolder.overImageTag.getBackground().mutate();
            try {
                mGradientDrawable.setColor(Color.parseColor(overImageTag.color));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.overImageTag.setVisibility(View.GONE);
            }
        } else {
            viewHolder.overImageTag.setVisibility(View.GONE);
        }
        // hasVideo is set by NewsItemBinder only for types 3 and 6.
        if (hasVideo) {
            viewHolder.mVideoImgPaly.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mVideoImgPaly.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(readers)) {
            viewHolder.mReaderCountTxt.setVisibility(View.VISIBLE);
            viewHolder.mReaderCountTxt.setText(readers);
        } else {
            viewHolder.mReaderCountTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves every child view once when the row is inflated; binding only hides mPlayNum and
     * never touches mCommonDividerLine.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        private ThemedTextView mTitleTxt;
        /**
         * 图片
         */
        private GlideImageView mFocusNewsImg;
        /**
         * This is the label drawn over the cover, filled from the view object's overImageTag.
         */
        private TextView overImageTag;
        /**
         * 用户头像
         */
        private GlideImageView mUserImg;
        private ThemedTextView mNewsSourceTxt;
        private ThemedTextView mUpdateTimeTxt;
        /**
         * 播放
         */
        private ThemedTextView mPlayNum;
        /**
         * 评论
         */
        private ThemedTextView mCommentNum;
        private ThemedTextView mStickTv;
        private FrameLayout mDelImgContainer;
        private ThemedView mCommonDividerLine;
        private ImageView mVideoImgPaly;
        private ThemedTextView mReaderCountTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.title_txt);
            mFocusNewsImg = (GlideImageView) itemView.findViewById(AppResources.Id.focus_news_img);
            overImageTag = (TextView) itemView.findViewById(AppResources.Id.oi_tag_text);
            mUserImg = (GlideImageView) itemView.findViewById(AppResources.Id.user_img);
            mNewsSourceTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.news_source_txt);
            mUpdateTimeTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.update_time_txt);
            mPlayNum = (ThemedTextView) itemView.findViewById(AppResources.Id.play_num);
            mCommentNum = (ThemedTextView) itemView.findViewById(AppResources.Id.comment_num);
            mStickTv = (ThemedTextView) itemView.findViewById(AppResources.Id.stick_tv);
            mDelImgContainer = (FrameLayout) itemView.findViewById(AppResources.Id.del_img_container);
            mCommonDividerLine = (ThemedView) itemView.findViewById(AppResources.Id.common_divider_line);
            mVideoImgPaly = (ImageView) itemView.findViewById(AppResources.Id.video_img_paly);
            mReaderCountTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.reader_count_txt);
        }
    }
}
