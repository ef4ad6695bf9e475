/*
 * A stateless singleton that turns a raw call with a listener, a RecyclerView and a new state into
 * CommonCollectionView.OnScrollListener.onScrollStateChanged; it casts each argument back, and the
 * state is unboxed from Integer.
 */
package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;

import rx.functions.Action3;

final class OnScrollStateChangedDispatcher implements Action3 {
    private static final OnScrollStateChangedDispatcher INSTANCE = new OnScrollStateChangedDispatcher();

    private OnScrollStateChangedDispatcher() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object onScrollListener, Object recyclerView, Object newState) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).onScrollStateChanged((RecyclerView)recyclerView, (int)newState);
    }
}
