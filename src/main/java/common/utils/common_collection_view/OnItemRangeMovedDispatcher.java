package common.utils.common_collection_view;

import e.c.f;

/**
 * Stateless singleton forwarding a move; its a method takes three position arguments after the
 * observer.
 */
final class OnItemRangeMovedDispatcher implements f {
    private static final OnItemRangeMovedDispatcher INSTANCE = new OnItemRangeMovedDispatcher();

    private OnItemRangeMovedDispatcher() {
    }

    public static f getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object dataObserver, Object fromPosition, Object toPosition, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeMoved((int)fromPosition, (int)toPosition, (int)itemCount);
    }
}
