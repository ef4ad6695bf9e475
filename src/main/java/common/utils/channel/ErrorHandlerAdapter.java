/*
 * Adapts a no-argument Action0 into an Action1 error callback: each call casts the received object
 * to Throwable and passes it, with the handler, to ChannelManager.handleChannelError.
 */
package common.utils.channel;

import rx.functions.Action0;
import rx.functions.Action1;

final class ErrorHandlerAdapter implements Action1 {

    private final Action0 handler;

    private ErrorHandlerAdapter(final Action0 handler) {
        this.handler = handler;
    }

    public static Action1 create(final Action0 handler) {
        return new ErrorHandlerAdapter(handler);
    }

    @Override
    public void call(final Object error) {
        ChannelManager.handleChannelError(handler, (Throwable)error);
    }
}
