package common.utils.channel;

import common.utils.model.ModelBase;

/**
 * Success callback for loadChannels. It passes each emitted item to handleChannelResponse together
 * with the two actions it was created with.
 */
final class ChannelLoadCallback implements e.c.c_2 {
    private final e.c.b_2 successAction;
    private final e.c.b_2 errorAction;

    private ChannelLoadCallback(e.c.b_2 successAction, e.c.b_2 errorAction) {
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static e.c.c_2 create(e.c.b_2 successAction, e.c.b_2 errorAction) {
        return new ChannelLoadCallback(successAction, errorAction);
    }

    @Override
    public void call(Object item) {
        // item must be a ModelBase, and any other type fails the cast.
        ChannelManager.handleChannelResponse(successAction, errorAction, (ModelBase) item);
    }
}
