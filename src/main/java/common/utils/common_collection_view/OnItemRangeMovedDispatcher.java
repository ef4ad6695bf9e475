/*
 * A stateless singleton that takes four raw arguments (the observer, then from position, to
 * position and item count) and forwards them, unboxed to int, to DataObserver.onItemRangeMoved.
 */
package common.utils.common_collection_view;

import rx.functions.Action4;

final class OnItemRangeMovedDispatcher implements Action4 {
    private static final OnItemRangeMovedDispatcher INSTANCE = new OnItemRangeMovedDispatcher();

    private OnItemRangeMovedDispatcher() {
    }

    public static Action4 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dataObserver, Object fromPosition, Object toPosition, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeMoved((int)fromPosition, (int)toPosition, (int)itemCount);
    }
}
