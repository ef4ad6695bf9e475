package common.utils.common_collection_view;

import e.c.e_2;

/**
 * Same as OnItemRangeChangedDispatcher; it receives only start and count, so observers see a plain
 * range change.
 */
final class OnItemRangeChangedPayloadDispatcher implements e_2 {
    private static final OnItemRangeChangedPayloadDispatcher INSTANCE = new OnItemRangeChangedPayloadDispatcher();

    private OnItemRangeChangedPayloadDispatcher() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeChanged((Integer)positionStart, (Integer)itemCount);
    }
}
