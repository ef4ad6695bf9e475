package common.utils.list_components;

import common.utils.model.Channel;

/**
 * Stateless singleton returning isSub(), boxed to Boolean.
 */
final class UnsubscribedChannelKeyGetter implements e.c.o {
    private static final UnsubscribedChannelKeyGetter INSTANCE = new UnsubscribedChannelKeyGetter();

    private UnsubscribedChannelKeyGetter() {}

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((Channel) p1).isSub();
    }
}
