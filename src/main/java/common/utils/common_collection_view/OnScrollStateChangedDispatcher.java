package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;

import e.c.e_2;

/**
 * Stateless singleton forwarding onScrollStateChanged; newState must be a non-null Integer or the
 * unboxing cast throws.
 */
final class OnScrollStateChangedDispatcher implements e_2 {
    private static final OnScrollStateChangedDispatcher INSTANCE = new OnScrollStateChangedDispatcher();

    private OnScrollStateChangedDispatcher() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object onScrollListener, Object recyclerView, Object newState) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).onScrollStateChanged((RecyclerView)recyclerView, (int)newState);
    }
}
