/*
 * Listens to scroll state changes on the collection view and, each time scrolling comes to rest,
 * makes the owning InfoStreamView cache its visible news and report its visible items as shown.
 */
package common.utils.stream;

import android.view.View;

import common.utils.common_collection_view.CommonCollectionView;

class ScrollIdleListener extends CommonCollectionView.OnScrollListener {
    final InfoStreamView owner;

    ScrollIdleListener(InfoStreamView infoStreamView) {
        this.owner = infoStreamView;
    }

    static Boolean isIdle(Integer newState) {
        // State 0 counts as idle; IdleStateFilter uses this to drop every other state.
        return newState == 0;
    }

    final void onIdle(Integer newState) {
        owner.cacheVisibleNews();
        owner.notifyItemsShown();
    }

    /**
     * The state is emitted on a new thread and observed on the io scheduler, so onIdle and the
     * owner's methods run off the calling thread, and errors go to ErrorLogger.
     */
    @Override
    public void onScrollStateChanged(View view, int scrollState) {
        // When scrolling settles, cache the visible news and report them as shown
        rx.Observable.just(Integer.valueOf(scrollState)).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).filter(IdleStateFilter.getInstance()).subscribe(e -> onIdle((Integer) e), ErrorLogger.getInstance());
    }
}
