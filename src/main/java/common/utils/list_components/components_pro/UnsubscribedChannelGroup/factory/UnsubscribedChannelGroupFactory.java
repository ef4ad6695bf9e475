/*
 * Builds a group view object for one channel whose first entry is the group itself, serving as the
 * header row. It then appends one child per sub-channel, each built through the shared
 * ViewObjectBuilder. When the channel has no sub list, it appends one child built from that same
 * channel instead. The group's cid and cname are copied from the model before any children are
 * added.
 */
package common.utils.list_components.components_pro.UnsubscribedChannelGroup.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.UnsubscribedChannelGroup.view_object.UnsubscribedChannelGroupViewObject;
import common.utils.model.Channel;

public class UnsubscribedChannelGroupFactory {
    public static ViewObject create(Channel model, Context context, ActionListenerProvider actionDelegateFactory) {
        UnsubscribedChannelGroupViewObject viewObject = new UnsubscribedChannelGroupViewObject(context, model, actionDelegateFactory);
        viewObject.cid = model.getCid();
        viewObject.cname = model.getCname();
        // The group itself is the first (header) item
        viewObject.addViewObject(viewObject);
        // The channel is read back from the group's data. If that data is null, no children are
        // added and only the header remains.
        Channel channel = (Channel) viewObject.getData();
        if (channel != null) {
            if (channel.getSub() != null) {
                for (int i = 0; i < channel.getSub().size(); i++) {
                    ViewObject vo = ViewObjectBuilder.getInstance().build(channel.getSub().get(i), context, actionDelegateFactory);
                    viewObject.addViewObject(vo);
                }
            } else {
                // Without sub-channels, the same channel is added a second time as a child, so an
                // expanded group shows its header plus one row for it.
                ViewObject vo = ViewObjectBuilder.getInstance().build(channel, context, actionDelegateFactory);
                viewObject.addViewObject(vo);
            }
        }
        return viewObject;
    }
}
