/*
 * Returns Channel.isSub() as the key; the registry pairs this getter with false and
 * UnsubscribedChannelViewCreator.
 */
package common.utils.list_components;

import common.utils.model.Channel;

final class UnsubscribedChannelKeyGetter implements rx.functions.Func1 {
    private static final UnsubscribedChannelKeyGetter INSTANCE = new UnsubscribedChannelKeyGetter();

    private UnsubscribedChannelKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((Channel) p1).isSub();
    }
}
