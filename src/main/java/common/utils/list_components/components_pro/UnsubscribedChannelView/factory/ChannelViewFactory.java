/*
 * Creates an unsubscribed-channel row view object from a Channel and copies the channel's id, name
 * and subscription flag onto public fields that the row reads while binding. bindFields is public,
 * so an existing row can be refreshed from a model without building a new object.
 */
package common.utils.list_components.components_pro.UnsubscribedChannelView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.UnsubscribedChannelView.view_object.UnsubscribedChannelViewObject;
import common.utils.model.Channel;

public class ChannelViewFactory {
    public static ViewObject create(Channel model, Context context, ActionListenerProvider actionDelegateFactory) {
        UnsubscribedChannelViewObject viewObject = new UnsubscribedChannelViewObject(context, model, actionDelegateFactory);
        bindFields(model, viewObject);
        return viewObject;
    }

    /**
     * Overwrites the three fields in place. A null model throws a NullPointerException on the
     * first getter.
     */
    public static void bindFields(Channel model, UnsubscribedChannelViewObject viewObject) {
        viewObject.cid = model.getCid();
        viewObject.cname = model.getCname();
        viewObject.isSubscribe = model.isSubscribe();
    }
}
