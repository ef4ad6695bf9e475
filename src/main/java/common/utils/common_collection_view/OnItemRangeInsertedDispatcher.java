package common.utils.common_collection_view;

import e.c.e_2;

/**
 * Stateless singleton forwarding an insertion; positionStart and itemCount must be non-null
 * Integers for the int casts.
 */
final class OnItemRangeInsertedDispatcher implements e_2 {
    private static final OnItemRangeInsertedDispatcher INSTANCE = new OnItemRangeInsertedDispatcher();

    private OnItemRangeInsertedDispatcher() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeInserted((int)positionStart, (int)itemCount);
    }
}
