/*
 * A stateless singleton that casts its three raw arguments back to a DataObserver and two ints and
 * calls onItemRangeInserted; the (int) casts unbox Integer and throw ClassCastException for any
 * other type.
 */
package common.utils.common_collection_view;

import rx.functions.Action3;

final class OnItemRangeInsertedDispatcher implements Action3 {
    private static final OnItemRangeInsertedDispatcher INSTANCE = new OnItemRangeInsertedDispatcher();

    private OnItemRangeInsertedDispatcher() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dataObserver, Object positionStart, Object itemCount) {
        ((CommonCollectionView.DataObserver) dataObserver).onItemRangeInserted((int)positionStart, (int)itemCount);
    }
}
