/*
 * Returns Channel.isSub(), the same value UnsubscribedChannelKeyGetter reads; the registry pairs
 * this getter with key true and UnsubscribedChannelGroupCreator.
 */
package common.utils.list_components;

import common.utils.model.Channel;

final class SubscribedChannelKeyGetter implements rx.functions.Func1 {
    private static final SubscribedChannelKeyGetter INSTANCE = new SubscribedChannelKeyGetter();

    private SubscribedChannelKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((Channel) p1).isSub();
    }
}
