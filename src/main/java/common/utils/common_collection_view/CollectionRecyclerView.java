/*
 * A two-column grid RecyclerView that wires its own adapter, layout manager and item decoration
 * together, then rebroadcasts scroll and data-change events to listeners registered on it. init
 * builds the FooterRecyclerViewAdapter first because the ScrollableGridLayoutManager and the
 * SpanMarginDecoration both take it to size spans and margins. Scroll callbacks and adapter
 * observer callbacks are forwarded through the singleton dispatchers in this package, which cast
 * the raw arguments back and call the matching method on each registered CommonCollectionView
 * listener. The scroll callback writes the visible-position fields, and the two getters read them.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.base_utilities.ListActions;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class CollectionRecyclerView extends RecyclerView implements CollectionView {
    private FooterRecyclerViewAdapter footerAdapter;
    private ScrollableGridLayoutManager layoutManager;
    /**
     * CopyOnWriteArrayList copies its array on every add, so adding a listener while a dispatch is
     * walking the list does not disturb that walk.
     */
    private List<CommonCollectionView.OnScrollListener> scrollListeners = new CopyOnWriteArrayList<>();
    private List<CommonCollectionView.DataObserver> dataObservers = new CopyOnWriteArrayList<>();

    /**
     * Both positions are refreshed only in onScrolled, so they stay 0 until the first scroll
     * callback and can lag behind data changes that happen without a scroll.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 0;

    public CollectionRecyclerView(Context context) {
        super(context);

        init();
    }

    private void init() {
        footerAdapter = new FooterRecyclerViewAdapter(this);
        setAdapter(footerAdapter);

        // This and the decoration below are both given span count 2; changing one without the
        // other makes them disagree on the number of columns.
        layoutManager = new ScrollableGridLayoutManager(getContext(), 2, footerAdapter);
        setLayoutManager(layoutManager);

        addItemDecoration(new SpanMarginDecoration(footerAdapter, 2));

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findFirstVisibleItemPosition and findLastVisibleItemPosition return
                // RecyclerView.NO_POSITION (-1) when no item is laid out, for example with an
                // empty adapter.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }

                // Listeners run after the cached positions update, so they can read
                // getFirstVisibleItemPosition.
                ListActions.forEachWith3(scrollListeners, OnScrolledDispatcher.getInstance(), recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                ListActions.forEachWith2(scrollListeners, OnScrollStateChangedDispatcher.getInstance(), recyclerView, newState);
            }
        });

        footerAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                ListActions.forEach(dataObservers, OnChangedDispatcher.getInstance());
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                ListActions.forEachWith2(dataObservers, OnItemRangeChangedDispatcher.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // The payload dispatcher receives only the start and the count, so observers get
                // this as an ordinary onItemRangeChanged call.
                ListActions.forEachWith2(dataObservers, OnItemRangeChangedPayloadDispatcher.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                ListActions.forEachWith2(dataObservers, OnItemRangeInsertedDispatcher.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                ListActions.forEachWith2(dataObservers, OnItemRangeRemovedDispatcher.getInstance(), positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                ListActions.forEachWith3(dataObservers, OnItemRangeMovedDispatcher.getInstance(), fromPosition, toPosition, itemCount);
            }
        });
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        layoutManager.setScrollEnabled(enabled);
    }

    @Override
    public void scrollToPosition(int position, boolean anim) {
        // Animated scrolling only brings the item into view, while the non-animated branch uses
        // offset 0 to pin the item to the top edge; for example, position 10 with anim false puts
        // item 10 at the top of the list.
        if (anim) {
            smoothScrollToPosition(position);
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public List<ViewObject> getItems() {
        return footerAdapter.getItems();
    }

    @Override
    public FooterCapableAdapter getFooterAdapter() {
        return footerAdapter;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public int getFirstVisibleItemPosition() {
        return firstVisiblePosition;
    }

    @Override
    public int getLastVisibleItemPosition() {
        return lastVisiblePosition;
    }

    @Override
    public void addFooter(LoadMoreFooterView footerView, boolean showFooterAtTop) {
        footerAdapter.setFooter(footerView, showFooterAtTop);
    }

    @Override
    public void addOnScrollListener2(CommonCollectionView.OnScrollListener onScrollListener) {
        // Duplicates are detected with equals, so registering the same listener twice still
        // delivers each event to it once.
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
