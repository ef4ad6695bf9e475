package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;

import e.c.f;

/**
 * Stateless singleton forwarding onScrolled; a null or non-Integer dx or dy throws on unboxing.
 */
final class OnScrolledDispatcher implements f {
    private static final OnScrolledDispatcher INSTANCE = new OnScrolledDispatcher();

    private OnScrolledDispatcher() {
    }

    public static f getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object onScrollListener, Object recyclerView, Object dx, Object dy) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).onScrolled((RecyclerView)recyclerView, (int)dx, (int)dy);
    }
}
