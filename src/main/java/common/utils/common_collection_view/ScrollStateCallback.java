/*
 * Stateless shared Action3 that casts its arguments to an OnScrollListener, an AbsListView and an
 * Integer scroll state and forwards them to onScrollStateChanged, so one instance serves every
 * listener.
 */
package common.utils.common_collection_view;

import android.widget.AbsListView;
import rx.functions.Action3;

final class ScrollStateCallback implements Action3 {

    private static final ScrollStateCallback INSTANCE =
            new ScrollStateCallback();

    private ScrollStateCallback() {
    }

    public static Action3 instance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object onScrollListener, final Object absListView,
                  final Object scrollState) {
        ((CommonCollectionView.OnScrollListener)onScrollListener).
                onScrollStateChanged((AbsListView)absListView, (Integer)scrollState);
    }
}
