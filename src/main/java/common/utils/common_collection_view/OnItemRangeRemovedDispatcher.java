/*
 * A stateless singleton that forwards a raw three-argument call to
 * DataObserver.onItemRangeRemoved, casting the first argument to the observer and the next two to
 * Integer start and count.
 */
package common.utils.common_collection_view;

import rx.functions.Action3;

final class OnItemRangeRemovedDispatcher implements Action3 {
    private static final OnItemRangeRemovedDispatcher INSTANCE = new OnItemRangeRemovedDispatcher();

    private OnItemRangeRemovedDispatcher() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeRemoved((Integer)positionStart, (Integer)itemCount);
    }
}
