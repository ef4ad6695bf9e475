/*
 * Binds a news row made of a large image, a title coloured by read state, an optional author
 * avatar, source and publish time, a coloured tag line, view and comment counts, a delete area, a
 * label over the image and a video play icon. The base view object supplies the fields, and
 * NewsItemBinder fills them before binding. Every widget is set or hidden on each bind, since a
 * recycled holder would otherwise show the previous item's data. Taps go through raiseAction: the
 * delete area sends the delete action with its own view, and the rest of the row sends the generic
 * click action.
 */
package common.utils.list_components.components_pro.TextBelowImageView.view_object;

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

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.multipletheme.widget.ThemedPercentRelativeLayout;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Transformation;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.news.TagList;
import common.utils.widget.GlideControl.GlideImageLoader;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

public class TextBelowImageViewObject extends RefactorBaseViewObject<TextBelowImageViewObject.ViewHolder>{

    public TextBelowImageViewObject(Context context, Object data, ActionListenerProvider actionListenerProvider) {
        super(context, data, actionListenerProvider);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_fcous_news;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder) {
        // The base class binds first, and the code below then overwrites or hides its own widgets.
        super.onBindViewHolder(viewHolder);
        if (!TextUtils.isEmpty(this.title)) {
            viewHolder.mTitleTxt.setText(this.title);
        } else {
            viewHolder.mTitleTxt.setText(null);
        }
        // Items with readTime above zero get theme colour color4 and all others get color2; for
        // example, readTime 0 gives color2. The colour is resolved from the view's context so that
        // it follows the current theme.
        viewHolder.mTitleTxt.setTextColor(this.readTime > 0 ? ThemeHelper.getThemeColor(viewHolder.mTitleTxt.getContext(), AppResources.Color.color4) : ThemeHelper.getThemeColor(viewHolder.mTitleTxt.getContext(), AppResources.Color.color2));
        if (!TextUtils.isEmpty(this.imgUrl)) {
            viewHolder.mVideoImg.setImageUrl(imgUrl);
        } else {
            viewHolder.mVideoImg.setImageUrl(null);
        }
        if (!TextUtils.isEmpty(this.author_img) && !this.author_img.isEmpty()) {
            viewHolder.mUserImg.setVisibility(View.VISIBLE);
            // The callback takes over the Glide request: it shows the author placeholder while
            // loading and applies AvatarTransform before placing the result in the view.
            viewHolder.mUserImg.setImageUrl(this.author_img, new GlideImageLoader.ImageLoadCallback() {
                @Override
                public void onLoad(DrawableRequestBuilder requestBuilder, ImageView view) {
                    requestBuilder.placeholder(viewHolder.mUserImg.getContext().getResources().getDrawable(AppResources.Drawable.normal_news_author_img_bg)).transform(new Transformation[]{new AvatarTransform(viewHolder.mUserImg.getContext())}).into(view);
                }
            });
        } else {
            // Without an avatar URL, the view is given null and collapsed.
            viewHolder.mUserImg.setImageUrl(null);
            viewHolder.mUserImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.source)) {
            viewHolder.mNewsSourceTxt.setText(this.source);
            viewHolder.mNewsSourceTxt.setVisibility(View.VISIBLE);
            viewHolder.mNewsSourceTxt.requestLayout();
        } else {
            viewHolder.mNewsSourceTxt.setVisibility(View.GONE);
            viewHolder.mNewsSourceTxt.setText(null);
        }
        // The publish time shows only when pdate is non-empty and there are fewer than two tags.
        // For example, one tag with a date shows the date, while two tags with a date hide it.
        if ((tag_list != null && tag_list.size() >= 2) || TextUtils.isEmpty(this.pdate)) {
            viewHolder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(this.pdate)) {
            viewHolder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else {
            viewHolder.mUpdateTimeTxt.setVisibility(View.VISIBLE);
            viewHolder.mUpdateTimeTxt.setText(this.pdate);
        }
        if (tag_list != null && tag_list.size() > 0) {
            // Each named tag is appended as its name plus two spaces, and the colour spans that
            // whole stretch. For a first tag named "Hot", the builder becomes "Hot  " with length
            // 5, so the span runs from 5 - 3 - 2 = 0 to 5. Tags with empty names add nothing.
            SpannableStringBuilder show_split = new SpannableStringBuilder();
            for (int i = 0; i < tag_list.size(); i++) {
                TagList item_tag_list = tag_list.get(i);
                if(!TextUtils.isEmpty(item_tag_list.getName())){
                    show_split.append(item_tag_list.getName()).append("  ");
                    if(!TextUtils.isEmpty(item_tag_list.getStr_color())){
                        // Color.parseColor throws on an unknown colour string; that tag then keeps
                        // the view's default colour and the loop continues.
                        try {
                            show_split.setSpan(new ForegroundColorSpan(Color.parseColor(item_tag_list.getStr_color())),
                                    show_split.length() - item_tag_list.getName().length() - 2,
                                    show_split.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // If every tag had an empty name, the text is empty but the view is still made
            // visible.
            viewHolder.mStickTv.setText(show_split);
            viewHolder.mStickTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mStickTv.setVisibility(View.GONE);
        }
        // watches and comment are passed to setText as given, with no formatting here.
        if (!TextUtils.isEmpty(this.watches)) {
            viewHolder.mPlayNum.setVisibility(View.VISIBLE);
            viewHolder.mPlayNum.setText(this.watches);
        } else {
            viewHolder.mPlayNum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.comment)) {
            viewHolder.mCommentNum.setVisibility(View.VISIBLE);
            viewHolder.mCommentNum.setText(this.comment);
        } else {
            viewHolder.mCommentNum.setVisibility(View.GONE);
        }
        // INVISIBLE instead of GONE keeps the delete area's space, so the row layout is the same
        // whether or not deleting is allowed.
        if (this.has_del) {
            viewHolder.mDelImgContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDelImgContainer.setVisibility(View.INVISIBLE);
        }

        viewHolder.mDelImgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container view is sent with the action, so the handler receives the view
                // that was tapped.
                raiseAction(AppResources.Id.vo_action_id_delete, viewHolder.mDelImgContainer);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                raiseAction(AppResources.Id.vo_action_id_click);
            }
        });
        // The over-image label needs both a name and a colour that parses; the block below hides
        // it again when the colour is missing or invalid. For example, a name with a null colour
        // ends up hidden.
        if ((this.overImageTag != null) && (!TextUtils.isEmpty(this.overImageTag.name))) {
            viewHolder.mTvSubject.setVisibility(View.VISIBLE);
            viewHolder.mTvSubject.setText(this.overImageTag.name);
        } else {
            viewHolder.mTvSubject.setVisibility(View.GONE);
        }
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.color)) {
            // mutate gives this view its own copy of the background drawable, so setting the
            // colour does not change other rows that share the same drawable resource.
            GradientDrawable mGradientDrawable = (GradientDrawable) viewHolder.mTvSubject.getBackground().mutate();
            try {
                mGradientDrawable.setColor(Color.parseColor(overImageTag.color));
            } catch (IllegalArgumentException e) {
                // An unparseable colour is treated like a missing one: the label is hidden.
                e.printStackTrace();
                viewHolder.mTvSubject.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mTvSubject.setVisibility(View.GONE);
        }
        // The play overlay is shown only for items with hasVideo set.
        if (this.hasVideo) {
            viewHolder.mVideoImgPaly.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mVideoImgPaly.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the row's child views once per inflated layout, so binds do not repeat the
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ThemedPercentRelativeLayout mContentLayout;
        private FrameLayout mPlayFrame;
        private PercentRelativeLayout mPlayerArea;
        private GlideImageView mVideoImg;
        private ImageView mSubjectFocusPlayBg;
        private ImageView mVideoImgPaly;
        private TextView mTvSubject;
        private ThemedTextView mTitleTxt;
        private GlideImageView mUserImg;
        private ThemedTextView mNewsSourceTxt;
        private ThemedTextView mUpdateTimeTxt;
        private ThemedTextView mPlayNum;
        private ThemedTextView mCommentNum;
        private ThemedTextView mStickTv;
        private FrameLayout mDelImgContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = (ThemedPercentRelativeLayout) itemView.findViewById(AppResources.Id.content_layout);
            mPlayFrame = (FrameLayout) itemView.findViewById(AppResources.Id.play_frame);
            mPlayerArea = (PercentRelativeLayout) itemView.findViewById(AppResources.Id.player_area);
            mVideoImg = (GlideImageView) itemView.findViewById(AppResources.Id.video_img);
            mSubjectFocusPlayBg = (ImageView) itemView.findViewById(AppResources.Id.subject_focus_play_bg);
            mVideoImgPaly = (ImageView) itemView.findViewById(AppResources.Id.video_img_paly);
            mTvSubject = (TextView) itemView.findViewById(AppResources.Id.oi_tag_text);
            mTitleTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.title_txt);
            mUserImg = (GlideImageView) itemView.findViewById(AppResources.Id.user_img);
            mNewsSourceTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.news_source_txt);
            mUpdateTimeTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.update_time_txt);
            mPlayNum = (ThemedTextView) itemView.findViewById(AppResources.Id.play_num);
            mCommentNum = (ThemedTextView) itemView.findViewById(AppResources.Id.comment_num);
            mStickTv = (ThemedTextView) itemView.findViewById(AppResources.Id.stick_tv);
            mDelImgContainer = (FrameLayout) itemView.findViewById(AppResources.Id.del_img_container);

        }

    }
}
