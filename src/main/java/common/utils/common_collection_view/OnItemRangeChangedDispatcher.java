/*
 * A stateless singleton that forwards a raw three-argument call to
 * DataObserver.onItemRangeChanged, casting the first argument to the observer and unboxing the
 * next two Integers as start and count.
 */
package common.utils.common_collection_view;

import rx.functions.Action3;

final class OnItemRangeChangedDispatcher implements Action3 {
    private static final OnItemRangeChangedDispatcher INSTANCE = new OnItemRangeChangedDispatcher();

    private OnItemRangeChangedDispatcher() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeChanged((Integer)positionStart, (Integer)itemCount);
    }
}
