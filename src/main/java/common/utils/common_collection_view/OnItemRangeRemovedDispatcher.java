package common.utils.common_collection_view;

import e.c.e_2;

/**
 * Stateless singleton forwarding a removal of itemCount items starting at positionStart; both must
 * be Integers.
 */
final class OnItemRangeRemovedDispatcher implements e_2 {
    private static final OnItemRangeRemovedDispatcher INSTANCE = new OnItemRangeRemovedDispatcher();

    private OnItemRangeRemovedDispatcher() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeRemoved((Integer)positionStart, (Integer)itemCount);
    }
}
