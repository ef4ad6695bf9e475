/*
 * Wraps a SwipeRefreshLayout refresh listener in its own object, which outside code can only get
 * through the static create method.
 */
package common.utils.widget;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Every refresh is handed on to the wrapped listener.
 */
final class RefreshListenerWrapper implements SwipeRefreshLayout.OnRefreshListener {

    private final SwipeRefreshLayout.OnRefreshListener listener;

    private RefreshListenerWrapper(SwipeRefreshLayout.OnRefreshListener listener) {
        this.listener = listener;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(SwipeRefreshLayout.OnRefreshListener listener) {
        return new RefreshListenerWrapper(listener);
    }

    @Override
    public void onRefresh() {
        // No null check is made, so create must be given a non-null listener.
        listener.onRefresh();
    }
}
