package common.utils.common_collection_view;

import android.widget.AbsListView;
import e.c.f;

/**
 * Stateless singleton that unpacks boxed arguments; a non-Integer position or count throws
 * ClassCastException when cast.
 */
final class ScrollPositionCallback implements f {

    private static final ScrollPositionCallback INSTANCE =
            new ScrollPositionCallback();

    private ScrollPositionCallback() {
    }

    public static f instance() {
        return INSTANCE;
    }

    @Override
    public void a(final Object onScrollListener, final Object absListView,
                  final Object firstVisible, final Object visibleCount) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).
                onScrolled((AbsListView)absListView, (Integer)firstVisible, (Integer)visibleCount);
    }
}
