/*
 * Adapts the channel request's success callback to an RxJava Action1: each emitted item is cast to
 * ModelBase and passed, with the stored success and error actions, to
 * ChannelManager.handleChannelResponse.
 */
package common.utils.channel;

import common.utils.model.ModelBase;

final class ChannelLoadCallback implements rx.functions.Action1 {
    private final rx.functions.Action0 successAction;
    private final rx.functions.Action0 errorAction;

    private ChannelLoadCallback(rx.functions.Action0 successAction, rx.functions.Action0 errorAction) {
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static rx.functions.Action1 create(rx.functions.Action0 successAction, rx.functions.Action0 errorAction) {
        return new ChannelLoadCallback(successAction, errorAction);
    }

    @Override
    public void call(Object item) {
        // The cast throws ClassCastException if the stream emits anything that is not a ModelBase.
        ChannelManager.handleChannelResponse(successAction, errorAction, (ModelBase) item);
    }
}
