package common.utils.common_collection_view;

import e.c.c_2;

/**
 * Stateless singleton; each element passed in must be a DataObserver.
 */
final class ObserverNotifier implements c_2 {

    private static final ObserverNotifier INSTANCE =
            new ObserverNotifier();

    private ObserverNotifier() {
    }

    public static c_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object observer) {
        ((CommonCollectionView.DataObserver)observer).onChanged();
    }
}
