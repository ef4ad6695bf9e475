/*
 * Binds a single channel row whose name colour and trailing icon depend on isSubscribe. A
 * placeholder view is shown only for channels at level "2". Tapping an unsubscribed channel that
 * has a non-empty tag sets isSubscribe and posts a NewsEvents.ChannelEvent carrying the channel
 * and its tag on QEventBus. It then calls notifyChanged so the row rebinds in its subscribed
 * style. The data is cast to Channel without any check.
 */
package common.utils.list_components.components_pro.UnsubscribedChannelView.view_object;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.Channel;

public class UnsubscribedChannelViewObject extends ThemedViewObjectBase<UnsubscribedChannelViewObject.ViewHolder> {
    public String cid;
    public String cname;
    /**
     * Set from the model by ChannelViewFactory. In this class it is only ever changed to true, by
     * the click handler.
     */
    public boolean isSubscribe;

    public UnsubscribedChannelViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.layout_citychannel;
    }

    @Override
    public void onBindViewHolder(UnsubscribedChannelViewObject.ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        viewHolder.mTitleTxt.setText(cname);
        // Subscribed rows use color5 and replace the add icon with a plain colour drawable.
        // Unsubscribed rows use color2 and show the add icon.
        if (isSubscribe) {
            viewHolder.mTitleTxt.setTextColor(viewHolder.mTitleTxt.getContext().getResources().getColor(AppResources.Color.color5));
            viewHolder.is_fold.setImageDrawable(new ColorDrawable(0xFFFFFFFF));
        } else {
            viewHolder.mTitleTxt.setTextColor(viewHolder.mTitleTxt.getContext().getResources().getColor(AppResources.Color.color2));
            viewHolder.is_fold.setImageResource(AppResources.Drawable.icon_channel_city_add);
        }
        Channel channel = (Channel) getData();
        // The level is compared as a string, so "2" shows the placeholder, while null or any other
        // text hides it.
        if (channel.getLevel() != null && channel.getLevel().equals("2")) {
            viewHolder.place_holder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.place_holder.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener((v) -> {
            // Channels with an empty or null tag ignore taps entirely, so no event is posted for
            // them.
            if (channel != null && !TextUtils.isEmpty(channel.getTag())) {
                // Once isSubscribe is true, repeat taps post no second event.
                if (!isSubscribe) {
                    isSubscribe = true;
                    QEventBus.getEventBus().post(new NewsEvents.ChannelEvent((Channel) getData(), ((Channel) getData()).getTag()));
                    notifyChanged();
                }
            }
        });
    }

    /**
     * The holder finds the title, icon and placeholder views once for each inflated row. Its
     * fields are package-private, so the binding code reads them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTxt, place_holder;
        ImageView is_fold;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTxt = (TextView) itemView.findViewById(AppResources.Id.city_name);
            is_fold = (ImageView) itemView.findViewById(AppResources.Id.is_fold);
            place_holder = (TextView) itemView.findViewById(AppResources.Id.place_holder);
        }
    }
}
