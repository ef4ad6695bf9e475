/*
 * Stateless shared Action1 that casts each element it receives to
 * CommonCollectionView.DataObserver and calls its onChanged; other element types throw
 * ClassCastException.
 */
package common.utils.common_collection_view;

import rx.functions.Action1;

final class ObserverNotifier implements Action1 {

    private static final ObserverNotifier INSTANCE =
            new ObserverNotifier();

    private ObserverNotifier() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object observer) {
        ((CommonCollectionView.DataObserver)observer).onChanged();
    }
}
