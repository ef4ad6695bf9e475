/*
 * Stateless shared Action4 that casts its four arguments to an OnScrollListener, an AbsListView
 * and two Integers and calls onScrolled with them; the Integers are unboxed, so null values would
 * throw NullPointerException.
 */
package common.utils.common_collection_view;

import android.widget.AbsListView;
import rx.functions.Action4;

final class ScrollPositionCallback implements Action4 {

    private static final ScrollPositionCallback INSTANCE =
            new ScrollPositionCallback();

    private ScrollPositionCallback() {
    }

    public static Action4 instance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object onScrollListener, final Object absListView,
                  final Object firstVisible, final Object visibleCount) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).
                onScrolled((AbsListView)absListView, (Integer)firstVisible, (Integer)visibleCount);
    }
}
