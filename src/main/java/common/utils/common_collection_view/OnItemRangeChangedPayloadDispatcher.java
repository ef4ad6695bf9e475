/*
 * A stateless singleton used for payload range changes; it takes the observer, start and count,
 * casts them back and calls DataObserver.onItemRangeChanged, the same method the plain
 * range-change dispatcher calls.
 */
package common.utils.common_collection_view;

import rx.functions.Action3;

final class OnItemRangeChangedPayloadDispatcher implements Action3 {
    private static final OnItemRangeChangedPayloadDispatcher INSTANCE = new OnItemRangeChangedPayloadDispatcher();

    private OnItemRangeChangedPayloadDispatcher() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeChanged((Integer)positionStart, (Integer)itemCount);
    }
}
