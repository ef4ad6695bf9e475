/*
 * A Func3 that the registry pairs with Channel key true, the value SubscribedChannelKeyGetter
 * returns when isSub() is true. It forwards to UnsubscribedChannelGroupFactory.create.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.UnsubscribedChannelGroup.factory.UnsubscribedChannelGroupFactory;
import common.utils.model.Channel;

final class UnsubscribedChannelGroupCreator implements rx.functions.Func3 {
    private static final UnsubscribedChannelGroupCreator INSTANCE = new UnsubscribedChannelGroupCreator();

    private UnsubscribedChannelGroupCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // Arguments are cast as Channel, Context, listener provider; a wrong type throws
        // ClassCastException.
        return UnsubscribedChannelGroupFactory.create((Channel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
