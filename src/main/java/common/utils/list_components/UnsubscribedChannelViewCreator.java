/*
 * A Func3 that the registry pairs with Channel key false. It casts its arguments to Channel,
 * Context and ActionListenerProvider and returns ChannelViewFactory.create.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.UnsubscribedChannelView.factory.ChannelViewFactory;
import common.utils.model.Channel;

final class UnsubscribedChannelViewCreator implements rx.functions.Func3 {
    /**
     * The class has no other fields, so the one eagerly built instance is shared by every call.
     */
    private static final UnsubscribedChannelViewCreator INSTANCE = new UnsubscribedChannelViewCreator();

    private UnsubscribedChannelViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        return ChannelViewFactory.create((Channel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
