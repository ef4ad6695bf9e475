/*
 * Renders a text-only news row in a RecyclerView. The ViewHolder finds each child view once by id,
 * and onBindViewHolder fills those views from item fields inherited from RefactorBaseViewObject,
 * after the base class's own binding has run. Each optional part is either shown and filled or
 * hidden on every bind: avatar, source, date, tags, reader count and comment count. That way a
 * recycled holder does not keep the previous item's content. Taps on the whole row and on the
 * delete container are passed on through raiseAction with the click and delete action ids.
 */
package common.utils.list_components.components_pro.NormalNewsNoneImageView.view_object;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bravero.multipletheme.widget.ThemedView;
import com.bumptech.glide.load.Transformation;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.news.TagList;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

/**
 * <p>
 *     备注:  常规新闻样式（无图）
 * </p>
 */
public class NormalNewsNoneImageViewObject extends RefactorBaseViewObject<NormalNewsNoneImageViewObject.ViewHolder> {
    public NormalNewsNoneImageViewObject(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        // ViewHolder looks up its child views by id in this layout, so every id it uses has to
        // exist here.
        return AppResources.Layout.pro_rv_normal_news;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        super.onBindViewHolder(holder);

        // An empty or null title still calls setText, with null, so a reused title view shows
        // nothing instead of the previous item's title.
        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTxt.setText(title);
        } else {
            holder.mTitleTxt.setText(null);
        }

        // A positive readTime picks theme colour color4, and zero or less picks color2. Both
        // branches set a colour because a reused view would otherwise keep the last one. The
        // colour is resolved through ThemeHelper from the view's own context.
        if (readTime > 0) {
            holder.mTitleTxt.setTextColor(ThemeHelper.getThemeColor(holder.mTitleTxt.getContext(), AppResources.Color.color4));
        } else {
            holder.mTitleTxt.setTextColor(ThemeHelper.getThemeColor(holder.mTitleTxt.getContext(), AppResources.Color.color2));
        }

        // With an avatar URL, the image loads with the author placeholder drawable shown meanwhile
        // and AvatarTransform applied. Without one, the view is hidden and loadImage is called
        // with null.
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
            holder.mNewsSourceTxt.setVisibility(View.VISIBLE);
            holder.mNewsSourceTxt.requestLayout();
        } else {
            holder.mNewsSourceTxt.setVisibility(View.GONE);
            holder.mNewsSourceTxt.setText(null);
        }


        // Because && binds tighter than ||, the date is hidden when there are two or more tags or
        // when pdate is empty. Example: one tag with pdate set shows the date; two tags hide it
        // whatever pdate holds; a null tag_list with pdate set shows it.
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
            // Each tag with a non-empty name adds the name followed by two spaces. Tags whose name
            // is empty add nothing and get no span.
            for (int i = 0; i < tag_list.size(); i++) {
                TagList tag = tag_list.get(i);
                if (TextUtils.isEmpty(tag.getName())) {
                    continue;
                }
                stringBuilder.append(tag.getName()).append("  ");
                if (!TextUtils.isEmpty(tag.getStr_color())) {
                    try {
                        // The span starts the name's length plus two back from the end, so it
                        // covers the name and its two spaces. Example: "Hot" added to an empty
                        // builder gives length 5, so the span runs 0 to 5; a following "New" spans
                        // 5 to 10. If Color.parseColor rejects the string, the exception is
                        // printed and that tag keeps the view's own text colour.
                        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(tag.getStr_color())),
                                stringBuilder.length() - tag.getName().length() - 2,
                                stringBuilder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The tag view is made visible even when every tag had an empty name; in that case it
            // shows empty text.
            holder.mStickTv.setText(stringBuilder);
            holder.mStickTv.setVisibility(View.VISIBLE);
        } else {
            //无标签
            holder.mStickTv.setVisibility(View.GONE);
        }

        //是否显示删除
        if (has_del) {
            // INVISIBLE rather than GONE keeps the delete container's space reserved in the layout
            // when deletion is not offered.
            holder.mDelImgContainer.setVisibility(View.VISIBLE);
        } else {
            holder.mDelImgContainer.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(readers)) {
            holder.mReaderCountTxt.setVisibility(View.VISIBLE);
            holder.mReaderCountTxt.setText(readers);
        } else {
            holder.mReaderCountTxt.setVisibility(View.GONE);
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

        //删除事件
        holder.mDelImgContainer.setOnClickListener(view -> raiseAction(AppResources.Id.vo_action_id_delete, holder.mDelImgContainer));

        //添加item相关点击事件
        holder.itemView.setOnClickListener(view -> raiseAction(AppResources.Id.vo_action_id_click));
    }

    /**
     * Each child view is looked up once when the holder is created, and every later bind on this
     * holder reuses these references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ThemedTextView mTitleTxt;
        GlideImageView mUserImg;
        ThemedTextView mNewsSourceTxt;
        ThemedTextView mUpdateTimeTxt;
        ThemedTextView mPlayNum;
        ThemedTextView mCommentNum;
        ThemedTextView mStickTv;
        FrameLayout mDelImgContainer;
        ImageView mDelImg;
        ThemedView mCommonDividerLine;
        private ThemedTextView mReaderCountTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTxt = itemView.findViewById(AppResources.Id.title_txt);
            mUserImg = itemView.findViewById(AppResources.Id.user_img);
            mNewsSourceTxt = itemView.findViewById(AppResources.Id.news_source_txt);
            mUpdateTimeTxt = itemView.findViewById(AppResources.Id.update_time_txt);
            mPlayNum = itemView.findViewById(AppResources.Id.play_num);
            mCommentNum = itemView.findViewById(AppResources.Id.comment_num);
            mStickTv = itemView.findViewById(AppResources.Id.stick_tv);
            mDelImgContainer = itemView.findViewById(AppResources.Id.del_img_container);
            mDelImg = itemView.findViewById(AppResources.Id.del_img);
            mCommonDividerLine = itemView.findViewById(AppResources.Id.common_divider_line);
            mReaderCountTxt = ((ThemedTextView) itemView.findViewById(AppResources.Id.reader_count_txt));
        }
    }

}
