package common.utils.common_collection_view;

import e.c.c_2;

/**
 * Stateless singleton; each call tells one DataObserver the whole data set changed.
 */
final class OnChangedDispatcher implements c_2 {
    private static final OnChangedDispatcher INSTANCE = new OnChangedDispatcher();

    private OnChangedDispatcher() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dataObserver) {
        ((CommonCollectionView.DataObserver) dataObserver).onChanged();
    }
}
