/*
 * Renders a collapsible channel group header whose arrow icon reflects its expand state. The
 * factory adds the group's children through addViewObject. getViewObjectCount hides those children
 * while the group is collapsed, so the list sees them only when isExpand is true. A tap on the
 * header flips the flag and calls notifyChanged so the list recounts and rebinds. The tap handler
 * then sets the arrow icon on the same holder.
 */
package common.utils.list_components.components_pro.UnsubscribedChannelGroup.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectGroup;

public class UnsubscribedChannelGroupViewObject extends ThemedViewObjectGroup<UnsubscribedChannelGroupViewObject.CityGroupViewVH> {
    public String cid;
    public String cname;
    /**
     * Starts false, so a new group shows only its header until it is tapped. The field is public,
     * so callers can preset it before the first bind.
     */
    public boolean isExpand = false;

    public UnsubscribedChannelGroupViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.layout_citychannelgroup;
    }

    @Override
    public void onBindViewHolder(UnsubscribedChannelGroupViewObject.CityGroupViewVH viewHolder) {
        super.onBindViewHolder(viewHolder);
        viewHolder.title.setText(cname);
        // Binding sets the icon from the current state, so a recycled holder never keeps the arrow
        // of a previous group.
        if (isExpand()) {
            viewHolder.exPandIcon.setImageResource(AppResources.Drawable.icon_channel_city_up);
        } else {
            viewHolder.exPandIcon.setImageResource(AppResources.Drawable.icon_channel_city_expand);
        }
        // The listener captures this holder. Its icon is updated right after notifyChanged, so the
        // tapped row shows the new arrow even before it is rebound.
        viewHolder.itemView.setOnClickListener(v -> {
            setExpand(!isExpand());
            notifyChanged();
            if (isExpand()) {
                viewHolder.exPandIcon.setImageResource(AppResources.Drawable.icon_channel_city_up);
            } else {
                viewHolder.exPandIcon.setImageResource(AppResources.Drawable.icon_channel_city_expand);
            }
        });
    }

    // A collapsed group shows only its header item
    @Override
    public int getViewObjectCount() {
        // For example, if the header and three channels give a super count of 4, an expanded group
        // reports 4 and a collapsed one reports 1.
        return isExpand ? super.getViewObjectCount() : 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * The holder looks up the title and arrow views once for each inflated row, and binding reuses
     * them.
     */
    public static class CityGroupViewVH extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView exPandIcon;

        public CityGroupViewVH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(AppResources.Id.name);
            exPandIcon = (ImageView) itemView.findViewById(AppResources.Id.is_fold);
        }
    }
}
