package common.utils.widget;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Every refresh goes through RecyclerViewWrapper.invokeRefresh with the wrapped listener instead
 * of calling that listener directly.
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
        RecyclerViewWrapper.invokeRefresh(listener);
    }
}
