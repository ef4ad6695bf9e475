package common.utils.channel;

import e.c.b_2;
import e.c.c_2;

final class ErrorHandlerAdapter implements c_2 {

    private final b_2 handler;

    private ErrorHandlerAdapter(final b_2 handler) {
        this.handler = handler;
    }

    public static c_2 create(final b_2 handler) {
        return new ErrorHandlerAdapter(handler);
    }

    @Override
    public void call(final Object error) {
        // The error is cast to Throwable, so any other object passed here throws
        // ClassCastException.
        ChannelManager.handleChannelError(handler, (Throwable)error);
    }
}
