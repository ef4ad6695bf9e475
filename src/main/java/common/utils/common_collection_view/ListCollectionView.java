/*
 * Implements CollectionView on top of a ListView whose adapter is a ListFooterAdapter. The list's
 * scroll callbacks update cached first and last visible positions and are relayed to every
 * registered scroll listener. The adapter's data-set changes are relayed to every registered data
 * observer. Both listener lists are filled through the add methods, which skip duplicates.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import com.bravero.base_utilities.ListActions;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ListCollectionView extends ListView implements CollectionView {

    private ListFooterAdapter adapter;
    /**
     * Copy-on-write lists let listeners be added while a notification is iterating without a
     * ConcurrentModificationException; each iteration sees a snapshot.
     */
    private List<CommonCollectionView.OnScrollListener> scrollListeners =
            new CopyOnWriteArrayList<>();
    private List<CommonCollectionView.DataObserver> dataObservers =
            new CopyOnWriteArrayList<>();
    private int firstVisible = 0, lastVisible = 0;

    public ListCollectionView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        setDividerHeight(0);
        adapter = new ListFooterAdapter(this);
        setAdapter(adapter);
        setVerticalScrollBarEnabled(false);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ListActions.forEachWith2(scrollListeners, ScrollStateCallback.instance(),
                        view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Cached positions come straight from the list callback: with firstVisibleItem 3
                // and visibleItemCount 4, first is 3 and last is 7, one past the last visible row,
                // with footer rows counted.
                firstVisible = firstVisibleItem;
                lastVisible = firstVisibleItem + visibleItemCount;
                ListActions.forEachWith3(scrollListeners, ScrollPositionCallback.instance(),
                        view, (Integer)0, (Integer)0);
            }
        });
        // Registered after setAdapter so it observes the adapter in use; the notifyDataSetChanged
        // in ListFooterAdapter.setFooter also reaches the data observers through here.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                ListActions.forEach(dataObservers, ObserverNotifier.instance());
            }
        });
    }

    @Override
    public void setScrollEnabled(boolean enable) {
    }

    @Override
    public void scrollToPosition(final int position, final boolean animate) {
        if (animate) {
            smoothScrollToPosition(position);
        } else {
            // setSelection jumps without animation; the position counts a top footer as row 0.
            setSelection(position);
        }
    }

    @Override
    public List<ViewObject> getItems() {
        return adapter.getItems();
    }

    @Override
    public FooterCapableAdapter getFooterAdapter() {
        return adapter;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public int getFirstVisibleItemPosition() {
        return firstVisible;
    }

    @Override
    public int getLastVisibleItemPosition() {
        return lastVisible;
    }

    @Override
    public void addFooter(LoadMoreFooterView footer, boolean addToTop) {
        // Gives the footer a full-width, content-height row layout before the adapter starts
        // returning it as a row.
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter.setFooter(footer, addToTop);
    }

    @Override
    public void addOnScrollListener2(CommonCollectionView.OnScrollListener onScrollListener) {
        // contains uses equals, so the same listener added twice is notified only once.
        if (!scrollListeners.contains(onScrollListener)) {
            scrollListeners.add(onScrollListener);
        }
    }

    @Override
    public void addAdapterDataObserver(CommonCollectionView.DataObserver adapterDataObserver) {
        if (!dataObservers.contains(adapterDataObserver)) {
            dataObservers.add(adapterDataObserver);
        }
    }
}
