/*
 * Renders a tappable last-refresh marker row in a themed RecyclerView list; each tap logs
 * statistics and then raises the shared click action for the list's action listener to handle.
 */
package common.utils.list_components.components.LastRefreshTag.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.channel.ChannelManager;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.utils.stat.StatReporter;

public class LastRefreshTagViewObject extends ThemedViewObjectBase<RecyclerView.ViewHolder> {

    public LastRefreshTagViewObject(Context context, Object model, ActionListenerProvider actionListenerDelegateFact) {
        super(context, model, actionListenerDelegateFact);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.rv_last_refresh_tag;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        // The listener is set again on every bind, which replaces any listener a recycled holder
        // still carries.
        viewHolder.itemView.setOnClickListener(view -> {
            // The channel-scoped stat is sent only when a current channel exists and has a
            // non-empty cid; the generic event and the click action fire in either case.
            if (ChannelManager.getCurrentChannel() != null && !TextUtils.isEmpty(ChannelManager.getCurrentChannel().getCid())) {
                StatReporter.reportActionWithField("last_read", "channel_id", ChannelManager.getCurrentChannel().getCid());
            }
            QHStatAgent.onEvent(viewHolder.itemView.getContext(), "news_lastread");
            raiseAction(AppResources.Id.vo_action_id_click);
        });
    }
}
