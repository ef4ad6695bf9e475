/*
 * A stateless singleton that casts its four raw arguments back to a
 * CommonCollectionView.OnScrollListener, a RecyclerView and the dx and dy deltas, then calls
 * onScrolled with them.
 */
package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;

import rx.functions.Action4;

final class OnScrolledDispatcher implements Action4 {
    private static final OnScrolledDispatcher INSTANCE = new OnScrolledDispatcher();

    private OnScrolledDispatcher() {
    }

    public static Action4 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object onScrollListener, Object recyclerView, Object dx, Object dy) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).onScrolled((RecyclerView)recyclerView, (int)dx, (int)dy);
    }
}
