/*
 * A stateless singleton that takes a CommonCollectionView.DataObserver as its only argument and
 * calls its onChanged, so one instance serves every dispatch.
 */
package common.utils.common_collection_view;

import rx.functions.Action1;

final class OnChangedDispatcher implements Action1 {
    private static final OnChangedDispatcher INSTANCE = new OnChangedDispatcher();

    private OnChangedDispatcher() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dataObserver) {
        ((CommonCollectionView.DataObserver) dataObserver).onChanged();
    }
}
