package common.utils.common_collection_view;

import android.widget.AbsListView;
import e.c.e_2;

/**
 * Stateless singleton; the listener must be a CommonCollectionView.OnScrollListener and the state
 * an Integer, or the casts throw.
 */
final class ScrollStateCallback implements e_2 {

    private static final ScrollStateCallback INSTANCE =
            new ScrollStateCallback();

    private ScrollStateCallback() {
    }

    public static e_2 instance() {
        return INSTANCE;
    }

    @Override
    public void a(final Object onScrollListener, final Object absListView,
                  final Object scrollState) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).
                onScrollStateChanged((AbsListView)absListView, (Integer)scrollState);
    }
}
