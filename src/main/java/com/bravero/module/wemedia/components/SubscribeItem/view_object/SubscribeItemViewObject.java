/*
 * Binds one subscription-list row: display values sit in the base class's public fields, and
 * onBindViewHolder copies them into views that the nested ViewHolder looks up once. The avatar
 * loads through Glide with an avatar transform and a thin grey border. Row and subscribe-button
 * taps are turned into action ids through raiseAction. An authority badge comes from a routed
 * service when the identify status is 1. Article, fan and post counts above ten thousand are
 * shortened to a count of 万.
 */
package com.bravero.module.wemedia.components.SubscribeItem.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;

import common.utils.utils.ImageUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;
import common.utils.widget.image.BorderTransform;

import java.util.Locale;

/**
 * 通过该VO关联组装 model 和 ViewHolder
 */
public class SubscribeItemViewObject extends SubscribeItemViewObjectBase<SubscribeItemViewObject.ViewHolder> {

    public SubscribeItemViewObject(Context context, Object data,
                                   ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.wemedia_channel_list_item_for_subscribe;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.channelName_.setText(channelName);
        // An empty or null description is replaced by the hint string and written back into the
        // field, so later binds of this object reuse the hint.
        if (TextUtils.isEmpty(channelDescribe)) {
            channelDescribe = getContext().getString(ResourceIds.StringRes.null_signature_hint);
        }
        holder.channelDescribe.setText(channelDescribe);
        // The default locale formats the integer, so digit shapes follow the device setting.
        holder.articleCount_.setText(String.format(Locale.getDefault(), "%d篇文章", articleCount));
        // news_num and sub_num share one shortening rule: 25999 becomes "2万", while 10000 stays
        // "10000" because the test is strictly greater than.
        holder.txt_count.setText(buildReaderCountText(news_num) + "稿件");
        holder.readerCount_.setText(buildReaderCountText(sub_num) + "粉丝");
        // A placeholder shows while loading; the avatar transform runs first, then a border 0.5dp
        // wide in colour 0xFFEEEEEE is drawn around the result.
        holder.channelIcon_.loadImageWithRequest(channelIcon, (req, iv) -> req
                .placeholder(ImageUtils.getPlaceholder(getContext())).crossFade()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(getContext())})
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                        new BorderTransform(getContext(), 0xFFEEEEEE, ScreenUtils.dpToPx(0.5f))})
                .into(iv)

        );
        // The icon resource id is assigned from outside this class; it is used as given, with no
        // check against the subscription flag.
        holder.subscribe_.setImageResource(subscribeStatusIconResId);
        holder.clickable_.setOnClickListener(v -> raiseAction(ResourceIds.Id.vo_action_id_click));
        // The action the button raises is chosen by isSub at bind time. The listener is replaced
        // on every bind, so a recycled holder takes the current row's state.
        if (isSub) {
            holder.subscribe_click.setOnClickListener(v -> raiseAction(ResourceIds.Id.vo_action_id_cancel_subscribe_btn_click));
        } else {
            holder.subscribe_click.setOnClickListener(v -> raiseAction(ResourceIds.Id.vo_action_id_subscribe_btn_click));
        }
        // Only status 1 asks the router's "wemedia"/"auth" service to set the badge from usertype.
        // Every other status hides the badge, so a recycled view does not keep one from an earlier
        // row.
        if (Identify_status == 1) {
            IWemediaAuthorityService wemediaAuthorityService = Router.getService("wemedia", "auth", IWemediaAuthorityService.class);
            wemediaAuthorityService.setAuthorityIcon(holder.auth_icon, usertype);
        } else {
            holder.auth_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 数量不超过1w时原样显示，超过时以[万]为单位
     */
    private String buildReaderCountText(int count) {
        // Integer division truncates, so 19999 yields "1万", not a rounded value.
        StringBuilder stringBuilder = new StringBuilder();
        if (count > 10000) {
            return stringBuilder.append(Integer.toString(count / 10000)).append("万").toString();
        } else {
            return stringBuilder.append(Integer.toString(count)).toString();
        }
    }

    /**
     * Each view reference is resolved in the constructor, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        GlideImageView channelIcon_;
        TextView channelName_;
        TextView articleCount_;
        TextView readerCount_;
        TextView txt_count;
        ImageView subscribe_;
        View clickable_;
        TextView channelDescribe;
        View subscribe_click;
        ImageView auth_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            channelIcon_ = itemView.findViewById(ResourceIds.Id.channel_icon);
            channelName_ = itemView.findViewById(ResourceIds.Id.channel_name);
            articleCount_ = itemView.findViewById(ResourceIds.Id.article_count);
            readerCount_ = itemView.findViewById(ResourceIds.Id.reader_count);
            txt_count = itemView.findViewById(ResourceIds.Id.txt_count);
            subscribe_ = itemView.findViewById(ResourceIds.Id.subscribe);
            clickable_ = itemView.findViewById(ResourceIds.Id.clickable);
            channelDescribe = itemView.findViewById(ResourceIds.Id.channel_describe);
            subscribe_click = itemView.findViewById(ResourceIds.Id.subscribe_click);
            auth_icon = itemView.findViewById(ResourceIds.Id.auth_icon);
        }
    }
}
