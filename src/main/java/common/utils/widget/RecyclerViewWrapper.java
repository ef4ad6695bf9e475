/*
 * Wraps a RecyclerView in an inflated layout that also holds a pull-to-refresh container, a
 * loading layout and empty and error views that are inflated on first use. It also adds load-more
 * paging driven by scrolling. Callers set a layout manager and a BaseRVAdapter, then call
 * addScrollListener. That listener caches visible and total item counts on every scroll. When
 * scrolling stops with the last item visible, it calls OnLoadMoreListener once and waits until the
 * item count grows. isFullData stops further paging. showLoading, showError and showEmpty switch
 * the overlay views, and the savedState fields round-trip through SavedStateScrolling.
 */
package common.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;

import com.bravero.resources.AppResources;
import common.utils.common_collection_view.LoadMoreFooterView;
import common.utils.utils.SavedStateScrolling;
import common.utils.widget.materialRefresh.SwipeRefreshWrapper;

/**
 * 对recyclerview的封装
 */
public class RecyclerViewWrapper extends FrameLayout {

    public SwipeRefreshWrapper swipeRefresh;
    public RecyclerView recyclerView;
    private View emptyView;
    private ViewStub emptyViewStub;
    private ViewStub errorViewStub;
    private View loadingLayout;
    private View errorView;
    private OnLoadMoreListener onLoadMoreListener;
    private View.OnClickListener errorClickListener;
    /**
     * Kept beside recyclerView's own adapter so the load-more logic can read its item count and
     * footer; it is assigned only through setAdapter.
     */
    private BaseRVAdapter adapter;
    /**
     * These four are refreshed by the scroll listener's onScrolled; onScrollStateChanged reads the
     * values left by the last onScrolled rather than recomputing the counts.
     */
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    /**
     * While true the load-more check never fires; it is changed only by setIsFullData.
     */
    private boolean isFullData = false;
    /**
     * Set when onLoadMore is called and cleared in onScrolled once the item count passes
     * previousTotalItemCount, so only one request is pending at a time.
     */
    private boolean isLoadingMore = false;
    /**
     * The savedState fields are only copied into and out of SavedStateScrolling here;
     * savedStateCount starts at -1.
     */
    private int savedStatePosition;
    private int savedStateCount = -1;
    private int savedStateFlag;
    private int savedStateValue;
    private int savedStateExtra;
    private SparseIntArray savedSpanPositions = new SparseIntArray();

    /**
     * Filled by readAttributes. With the Context-only constructor readAttributes is skipped, so
     * all stay 0, and init applies a uniform padding of 0 because 0 differs from -1.
     */
    protected int padding, paddingTop, paddingBottom, paddingLeft, paddingRight;
    protected boolean clipToPadding;
    protected int emptyViewId;
    private int scrollbarStyle;

    protected RecyclerView.OnScrollListener scrollListener;
    /**
     * Detected from the layout manager on the first scroll callback and never reset, so replacing
     * the layout manager later keeps the first detected type.
     */
    protected LayoutType layoutType;


    protected int[] defaultSwipeColors = null;
    /**
     * Item count recorded when load-more fired; a larger count seen later means the requested page
     * has arrived.
     */
    private int previousTotalItemCount = 0;
    private boolean scrollListenerAdded;

    public RecyclerViewWrapper(Context context) {
        super(context);
        init();
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run before init, because init applies the padding and clipToPadding
        // values it reads.
        readAttributes(attrs);
        init();
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
        init();
    }

    public void setRecylerViewBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    /**
     * Pixel offset used by topBounceListener: a resting offset below half of it snaps back to the
     * top, and one between half and the full value snaps forward to it.
     */
    private int bounceThreshold;
    private RecyclerView.OnScrollListener topBounceListener = new RecyclerView.OnScrollListener() {
        volatile int lastOffset = -1;
        RecyclerView.Adapter adapter;
        boolean bounced = false;
        float lastDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example with bounceThreshold 200: resting at y 60 scrolls by -60 to the top, and y
            // 150 scrolls by 50 to reach 200. At exactly 100, or at 200 and beyond, neither branch
            // applies.
            if (RecyclerViewWrapper.this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                float y = RecyclerViewWrapper.this.recyclerView.computeVerticalScrollOffset();
                if (y < bounceThreshold/2) {
                    RecyclerViewWrapper.this.recyclerView.smoothScrollBy(0, (int) -(y));
                } else if(y > bounceThreshold/2 && y < bounceThreshold){
                    RecyclerViewWrapper.this.recyclerView.smoothScrollBy(0, (int) (bounceThreshold - y));
                }
                if (y == lastOffset && bounced) {
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (adapter == null) {
                try {
                    adapter = RecyclerViewWrapper.this.adapter;
                } catch (ClassCastException ignored) {
                    ignored.printStackTrace();
                }
            }
            // lastOffset is captured only while it is still -1 or 0, so it keeps the first
            // non-zero offset seen.
            if (lastOffset == -1 || lastOffset == 0)
                lastOffset = RecyclerViewWrapper.this.recyclerView.computeVerticalScrollOffset();
            lastDy = dy;
            if (RecyclerViewWrapper.this.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                float y = RecyclerViewWrapper.this.recyclerView.computeVerticalScrollOffset();
                if (lastDy > 0 && y >= bounceThreshold && !bounced) {
                }
            }
        }
    };

    public void setTopItemBounceable(boolean val){
        if(topBounceListener != null) {
            if (val) {
                recyclerView.addOnScrollListener(topBounceListener);
            }else{
                recyclerView.removeOnScrollListener(topBounceListener);
            }
        }
    }

    /**
     * Finds the RecyclerViewHeader in the inflated layout, adds the given view to it and attaches
     * it to recyclerView; if the layout has no such header, nothing happens.
     */
    public void setRecyclerViewHead(View view) {
        RecyclerViewHeader header = (RecyclerViewHeader) findViewById(AppResources.Id.recycler_view_header);
        if (header != null) {
            header.addView(view);
            header.attachTo(recyclerView);
        }
    }

    /**
     * Inflates the wrapper layout into this FrameLayout and looks up its parts. Pull-to-refresh
     * starts disabled until setDefaultOnRefreshListener enables it.
     */
    protected void init() {
        LayoutInflater inflater =
                (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AppResources.Layout.recycler_view_wrapper, this);
        recyclerView = (RecyclerView) view.findViewById(AppResources.Id.list);
        swipeRefresh = (SwipeRefreshWrapper) view.findViewById(AppResources.Id.swipe_refresh_layout);
        errorViewStub = (ViewStub) view.findViewById(AppResources.Id.error_view_stub);
        emptyViewStub = (ViewStub) view.findViewById(AppResources.Id.empty_view_stub);
        swipeRefresh.setEnabled(false);

        loadingLayout = findViewById(AppResources.Id.loading_layout);

        if (recyclerView != null) {
            recyclerView.setClipToPadding(clipToPadding);
            // -1 is the stored default when no uniform padding is set
            if (padding != -1) {
                recyclerView.setPadding(padding, padding, padding, padding);
            } else {
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

        }
    }

    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, AppResources.Styleable.UltimateRecyclerview);
        try {
            // The -1.1f default becomes -1 after the int cast, which init reads as no uniform
            // padding, so it falls back to the four per-side values.
            padding = (int) a.getDimension(AppResources.Styleable.UltimateRecyclerview_recyclerviewPadding, -1.1f);
            paddingTop = (int) a.getDimension(AppResources.Styleable.UltimateRecyclerview_recyclerviewPaddingTop, 0.0f);
            paddingBottom = (int) a.getDimension(AppResources.Styleable.UltimateRecyclerview_recyclerviewPaddingBottom, 0.0f);
            paddingLeft = (int) a.getDimension(AppResources.Styleable.UltimateRecyclerview_recyclerviewPaddingLeft, 0.0f);
            paddingRight = (int) a.getDimension(AppResources.Styleable.UltimateRecyclerview_recyclerviewPaddingRight, 0.0f);
            clipToPadding = a.getBoolean(AppResources.Styleable.UltimateRecyclerview_recyclerviewClipToPadding, false);
            emptyViewId = a.getResourceId(AppResources.Styleable.UltimateRecyclerview_recyclerviewEmptyView, 0);
            scrollbarStyle = a.getInt(AppResources.Styleable.UltimateRecyclerview_recyclerviewScrollbars, 0);
            // The swipe color array is loaded only when the attribute names a resource; otherwise
            // defaultSwipeColors stays null.
            int defaultSwipeColorsId = a.getResourceId(AppResources.Styleable.UltimateRecyclerview_recyclerviewDefaultSwipeColor, 0);
            if(defaultSwipeColorsId != 0) {
                defaultSwipeColors = getResources().getIntArray(defaultSwipeColorsId);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
    }

    /**
     * Removes the listener from any earlier call before building a new one, so repeated calls do
     * not stack listeners. Call it after setAdapter, because the load-more footer is attached only
     * when an adapter is already set.
     */
    public void addScrollListener() {
        recyclerView.removeOnScrollListener(scrollListener);

        scrollListener = new RecyclerView.OnScrollListener() {

            private int[] spanPositions;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // GridLayoutManager is tested before LinearLayoutManager because it is a subclass
                // of it; any other manager throws.
                if (layoutType == null) {
                    if (layoutManager instanceof GridLayoutManager) {
                        layoutType = LayoutType.GRID;
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        layoutType = LayoutType.LINEAR;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        layoutType = LayoutType.STAGGERED_GRID;
                    } else {
                        throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                    }
                }

                // LINEAR has no break and falls through into GRID to share the position lookup.
                // The item counts are refreshed for every layout type.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                switch (layoutType) {
                    case LINEAR:
                    case GRID:
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        break;
                    case STAGGERED_GRID:
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // The span array is sized on first use and reused by both lookups; the
                        // first-position call overwrites the last positions only after their
                        // maximum has been taken.
                        if (spanPositions == null)
                            spanPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(spanPositions);
                        lastVisiblePosition = findMaxPosition(spanPositions);
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(spanPositions);
                        firstVisiblePosition = findMinPosition(spanPositions);
                        break;
                }

                // Example: a count of 20 recorded when paging fired and 30 now clears the flag,
                // and 30 becomes the new baseline.
                if (isLoadingMore && totalItemCount > previousTotalItemCount) {
                    isLoadingMore = false;
                    previousTotalItemCount = totalItemCount;
                }


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging is only considered once scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutType == null) {
                        if (layoutManager instanceof GridLayoutManager) {
                            layoutType = LayoutType.GRID;
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            layoutType = LayoutType.LINEAR;
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            layoutType = LayoutType.STAGGERED_GRID;
                        } else {
                            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                        }
                    }
                    int lastVisibleItemPosition = 0;
                    switch (layoutType) {
                        case LINEAR:
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            break;
                        case GRID:
                            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                            break;
                        case STAGGERED_GRID:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            if (spanPositions == null)
                                spanPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            staggeredGridLayoutManager.findLastVisibleItemPositions(spanPositions);
                            lastVisibleItemPosition = findMaxPosition(spanPositions);
                            break;
                    }
                    // adapter and onLoadMoreListener are used without a null check, so both must
                    // be set before the list can come to rest with this listener installed.
                    boolean lastItemVisible = adapter.getItemCount() > 0 && lastVisibleItemPosition >= adapter.getItemCount() - 1;
                    // All conditions must hold: the adapter's last item is visible, paging is
                    // neither finished nor in progress, and the cached counts put the list at its
                    // end. Example: 20 items, 5 visible and first visible 15 gives 15 <= 15, so it
                    // fires; first visible 14 does not.
                    if (lastItemVisible && !isFullData && !isLoadingMore && (totalItemCount - visibleItemCount <= firstVisiblePosition)) {
                        onLoadMoreListener.onLoadMore(RecyclerViewWrapper.this.recyclerView.getAdapter().getItemCount(), lastVisiblePosition);
                        // The flag and baseline are set right after the callback, so later idle
                        // events do not request the same page until onScrolled sees more items.
                        isLoadingMore = true;
                        previousTotalItemCount = totalItemCount;
                    }

                }
            }

        };

        recyclerView.addOnScrollListener(scrollListener);

        // An idle LoadMoreFooterView is added only when the adapter has no footer yet, so a footer
        // the caller set is kept.
        if (adapter != null && adapter.getFooterView() == null) {
            LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(this.getContext());
            loadMoreFooterView.setStatus(LoadMoreFooterView.FooterStatus.idle);
            adapter.setFooterView(loadMoreFooterView, false);
        }
        scrollListenerAdded = true;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * This is the only call here that turns the pull gesture on; the lambda forwards each refresh
     * to the given listener.
     */
    public void setDefaultOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(() -> listener.onRefresh());
    }

    public void setRefreshing(boolean isRefreshing) {
        swipeRefresh.setRefreshing(isRefreshing);
    }

    public void setIsFullData(boolean isFullData) {
        this.isFullData = isFullData;
    }

    public void onEmpty() {
    }


    /**
     * Stored so that an error view inflated later in showError gets it, and applied at once if the
     * view already exists.
     */
    public void setErrorViewClickListener(OnClickListener errorLayoutClickListener) {
        this.errorClickListener = errorLayoutClickListener;

        if (errorView != null) {
            errorView.setOnClickListener(errorLayoutClickListener);
        }
    }

    /**
     * Hides any error view, but an empty view that is already shown stays visible.
     */
    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        if (errorView != null)
            errorView.setVisibility(GONE);
    }

    public void hideLoading() {
        if (loadingLayout.getVisibility() != GONE)
            loadingLayout.setVisibility(GONE);
    }

    /**
     * The error stub is inflated only on the first call, and the stored click listener is attached
     * then; later calls reuse that view.
     */
    public void showError() {
        if (errorView == null) {
            errorView = errorViewStub.inflate();
            if (errorClickListener != null)
                errorView.setOnClickListener(errorClickListener);
        }
        errorView.setVisibility(VISIBLE);
        if (emptyView != null)
            emptyView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Inflates the empty stub on first use; unlike showError, it attaches no click listener.
     */
    public void showEmpty() {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
        }
        emptyView.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        if (errorView != null)
            errorView.setVisibility(GONE);
    }

    public enum LayoutType {
        LINEAR, GRID, STAGGERED_GRID
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter getAdapter() {

        return recyclerView.getAdapter();
    }

    /**
     * Each call registers a new observer on the given adapter that routes every kind of change to
     * onDataChanged; a null adapter is still passed to recyclerView but gets no observer.
     */
    public void setAdapter(BaseRVAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);

        if (this.adapter != null) {
            this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    onDataChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    onDataChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    onDataChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    onDataChanged();
                }

                @Override
                public void onChanged() {
                    super.onChanged();
                    onDataChanged();
                }
            });
        }
    }

    private void onDataChanged() {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    /**
     * Largest per-span last position; for example {7, 9, -1} gives 9, and an empty array returns
     * Integer.MIN_VALUE.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Smallest per-span first position, skipping -1, the value RecyclerView reports for a span
     * with no visible item; {4, -1, 5} gives 4, and an array of only -1 gives Integer.MAX_VALUE.
     */
    private int findMinPosition(int[] lastPositions) {
        int min = Integer.MAX_VALUE;
        for (int value : lastPositions) {
            if (value == -1) continue;
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedStateScrolling ss = (SavedStateScrolling) state;
        this.savedStatePosition = ss.position;
        this.savedStateCount = ss.count;
        this.savedStateFlag = ss.flag;
        this.savedStateValue = ss.value;
        this.savedStateExtra = ss.extra;
        this.savedSpanPositions = ss.positions;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedStateScrolling ss = new SavedStateScrolling(superState);
        ss.position = this.savedStatePosition;
        ss.count = this.savedStateCount;
        ss.flag = this.savedStateFlag;
        ss.value = this.savedStateValue;
        ss.extra = this.savedStateExtra;
        ss.positions = this.savedSpanPositions;
        return ss;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * @return 可视区域的数据Items
     */
    public Pair<Integer, Integer> getVisibleDataPosition() {
        // Both values come from the last onScrolled of the listener installed by
        // addScrollListener; before any scroll both are 0.
        return new Pair<>(this.firstVisiblePosition, this.lastVisiblePosition);
    }


    /**
     * Receives the adapter's item count and the last visible position cached by onScrolled at the
     * moment paging fires.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int itemsCount, int maxLastVisiblePosition);
    }

}
