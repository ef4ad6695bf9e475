/*
 * Binds one news item into the half-width card layout. The factory fills the inherited public
 * fields before binding, and onBindViewHolder writes them into the shared ViewHolder. getSpanSize
 * halves the parent's span so two cards share a row. Unlike the single-column variant, it shows no
 * comment count, highlights no keywords and wires no dislike button.
 */
package common.utils.list_components.components.NormalNews.view_object;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.base_utilities.DateUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.util.ThemeHelper;

import common.utils.widget.image.AvatarTransform;

public class NormalNewsDualColumnViewObject extends NormalNewsViewObject<NormalNewsViewObject.ViewHolder> {

    public NormalNewsDualColumnViewObject(Context context, Object model, ActionListenerProvider actionListenerDelegateFact) {
        super(context, model, actionListenerDelegateFact);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.rv_normal_news2;
    }

    @Override
    public void onBindViewHolder(NormalNewsViewObject.ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        viewHolder.newsImg.setImageUrl(imgUrl);
        viewHolder.newsTitle.setText(title);
        // Badge precedence is duration, then live, then topic. Every branch sets visibility
        // explicitly because a recycled holder keeps whatever the previous item left. The live and
        // topic branches clear compound drawables and use fixed label text.
        if (!TextUtils.isEmpty(videoDuring)) {
            viewHolder.newsTypeTxt.setVisibility(View.VISIBLE);
            viewHolder.newsTypeTxt.setBackgroundResource(AppResources.Drawable.news_type_bg);
            viewHolder.newsTypeTxt.setTextColor(0xffd8d8d8);
            viewHolder.newsTypeTxt.setText(videoDuring);
        } else if (hasLiveTag) {
            viewHolder.newsTypeTxt.setVisibility(View.VISIBLE);
            viewHolder.newsTypeTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.newsTypeTxt.setText("直播");
            viewHolder.newsTypeTxt.setBackgroundResource(AppResources.Drawable.news_type_yellow_bg);
            viewHolder.newsTypeTxt.setTextColor(0xffffffff);

        } else if (hasTopicTag) {
            viewHolder.newsTypeTxt.setVisibility(View.VISIBLE);
            viewHolder.newsTypeTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.newsTypeTxt.setText("专题");
            viewHolder.newsTypeTxt.setBackgroundResource(AppResources.Drawable.tag_bg_red);
            viewHolder.newsTypeTxt.setTextColor(0xffffffff);
        } else {
            viewHolder.newsTypeTxt.setVisibility(View.GONE);
        }
        viewHolder.newsSourceTxt.setText(source);
        if (!TextUtils.isEmpty(eventTag)) {
            viewHolder.tagTv.setVisibility(View.VISIBLE);
            viewHolder.tagTv.setText(eventTag);
        } else {
            viewHolder.tagTv.setVisibility(View.GONE);
        }
        // A readTime above zero picks color4, and zero or below picks color2. This runs on every
        // bind, so a recycled title never keeps the previous item's color.
        viewHolder.newsTitle.setTextColor(readTime > 0 ?
                ThemeHelper.getColor(viewHolder.newsTitle.getContext(), AppResources.Color.color4) :
                ThemeHelper.getColor(viewHolder.newsTitle.getContext(), AppResources.Color.color2));
        viewHolder.itemView.setOnClickListener((v) -> raiseAction(AppResources.Id.vo_action_id_click));

        //更新时间
        if (TextUtils.isEmpty(pdate)) {
            viewHolder.updateTime.setVisibility(View.GONE);
        } else {
            viewHolder.updateTime.setVisibility(View.VISIBLE);
            viewHolder.updateTime.setText(DateUtils.formatRelativeString(pdate));
        }

        // The avatar is shown only for a non-empty URL; the callback adds a placeholder drawable
        // and an AvatarTransform before loading into the supplied view.
        if (author_img != null && !author_img.isEmpty()) {
            viewHolder.user_img.setVisibility(View.VISIBLE);
            viewHolder.user_img.loadImage(author_img, (re, i) -> {
                re.placeholder(viewHolder.user_img.getContext().getResources().getDrawable(AppResources.Drawable.normal_news_author_img_bg))
                        .transform(new AvatarTransform(viewHolder.user_img.getContext()))
                        .into(i);
            });
        } else {
            viewHolder.user_img.setVisibility(View.GONE);

        }
    }

    @Override
    public int getSpanSize() {
        // Integer division: a parent span of 4 gives 2, so two cards fill one row; odd parent
        // spans round down.
        return super.getSpanSize() / 2;
    }

    @Override
    public int getSideMarginForMultiColumn() {
        // Converts a fixed 6dp side margin to pixels for the current screen density.
        return ScreenUtils.dpToPx(6.0F);
    }
}
