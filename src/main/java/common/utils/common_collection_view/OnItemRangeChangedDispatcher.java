package common.utils.common_collection_view;

import e.c.e_2;

/**
 * Stateless singleton forwarding a range change; both counts must be non-null Integers.
 */
final class OnItemRangeChangedDispatcher implements e_2 {
    private static final OnItemRangeChangedDispatcher INSTANCE = new OnItemRangeChangedDispatcher();

    private OnItemRangeChangedDispatcher() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeChanged((Integer)positionStart, (Integer)itemCount);
    }
}
