package common.utils.common_collection_view;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The list screen part every feed uses: a collection view of view objects under pull-to-refresh,
 * a load-more footer, and the loading, error and empty states drawn over it (the empty state hides an empty list).
 */
public class CommonCollectionView extends FrameLayout {

    public static abstract class OnScrollListener {
        public void onScrollStateChanged(View view, int scrollState) {
        }

        public void onScrolled(View view, int dx, int dy) {
        }
    }

    public static abstract class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMoreAtBottom(int itemsCount, int maxLastVisiblePosition);

        void onLoadMoreAtTop(int itemsCount);
    }

    private final CollectionView collectionView;
    private final SwipeRefreshLayout swipeRefresh;
    private final LoadMoreFooterView footerView;
    private final View loadingView;
    private final TextView errorView;
    private final FrameLayout emptyView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean footerAdded;
    private boolean footerAtTop;
    private int loadingState;

    public CommonCollectionView(Context context) {
        this(context, null);
    }

    public CommonCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collectionView = CollectionViewFactory.create(0, context);
        swipeRefresh = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setDefaultOnRefreshListener turns it on.
        swipeRefresh.setEnabled(false);
        swipeRefresh.addView(collectionView.asView(), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText("加载失败，点击重试");
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new FrameLayout(context);
        TextView emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("暂无内容");
        emptyView.addView(emptyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLoadingState(1);
        // Rows that come in under the empty state (headers loaded after the data) show the list again.
        collectionView.addAdapterDataObserver(new DataObserver() {
            @Override
            public void onChanged() {
                setLoadingState(loadingState);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setLoadingState(loadingState);
            }
        });

        footerView = new LoadMoreFooterView(context);
        collectionView.addOnScrollListener2(new OnScrollListener() {
            @Override
            public void onScrolled(View view, int dx, int dy) {
                checkLoadMore();
            }

            @Override
            public void onScrollStateChanged(View view, int scrollState) {
                if (scrollState == 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * With no height given (inside a scroll view) the list takes its rows' height, which the
     * pull-to-refresh layout would measure as 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            collectionView.asView().measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(getMeasuredHeight(), collectionView.asView().getMeasuredHeight()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Asks for more when the footer is idle and in sight: the last row at the bottom, or the
     * first row at the top.
     */
    private void checkLoadMore() {
        if (!footerAdded || onLoadMoreListener == null || footerView.getStatus() != LoadMoreFooterView.FooterStatus.idle) {
            return;
        }
        FooterCapableAdapter adapter = getAdapter();
        int itemCount = adapter.getDataItemCount();
        if (itemCount == 0) {
            return;
        }
        if (footerAtTop) {
            if (collectionView.getFirstVisibleItemPosition() == 0) {
                onLoadMoreListener.onLoadMoreAtTop(itemCount);
            }
        } else if (collectionView.getLastVisibleItemPosition() >= itemCount) {
            onLoadMoreListener.onLoadMoreAtBottom(itemCount, collectionView.getLastVisibleItemPosition());
        }
    }

    public FooterCapableAdapter getAdapter() {
        return collectionView.getFooterAdapter();
    }

    public LoadMoreFooterView getFooterView() {
        return footerView;
    }

    public void enableBottomLoadMore() {
        addFooter(false);
    }

    public void enableTopLoadMore() {
        addFooter(true);
    }

    private void addFooter(boolean atTop) {
        footerAdded = true;
        footerAtTop = atTop;
        collectionView.addFooter(footerView, atTop);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 0 loading, 1 the list, 2 the error view, 3 the empty view (in place of a list with no rows but the footer).
     */
    public void setLoadingState(int state) {
        loadingState = state;
        collectionView.asView().setVisibility(state == 3 && getAdapter().getDataItemCount() == 0 ? GONE : VISIBLE);
        loadingView.setVisibility(state == 0 ? VISIBLE : GONE);
        errorView.setVisibility(state == 2 ? VISIBLE : GONE);
        emptyView.setVisibility(state == 3 ? VISIBLE : GONE);
    }

    /**
     * The layout replaces the default empty text.
     */
    public void setEmptyView(int layoutId) {
        emptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, emptyView, true);
    }

    public void setEmptyViewClickListener(View.OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    public void setErrorViewClickListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    public void setScrollEnabled(boolean enabled) {
        collectionView.setScrollEnabled(enabled);
    }

    public void scrollToPosition(int position, boolean animate) {
        collectionView.scrollToPosition(position, animate);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        collectionView.addOnScrollListener2(listener);
    }

    public void addDataObserver(DataObserver observer) {
        collectionView.addAdapterDataObserver(observer);
    }

    /**
     * First and last visible data positions, the footer left out; (-1, -1) while the list is
     * empty.
     */
    public Pair<Integer, Integer> getVisibleDataPosition() {
        int count = getAdapter().getDataItemCount();
        if (count == 0) {
            return new Pair<>(-1, -1);
        }
        int offset = footerAdded && footerAtTop ? 1 : 0;
        int first = Math.max(0, collectionView.getFirstVisibleItemPosition() - offset);
        int last = Math.min(count - 1, collectionView.getLastVisibleItemPosition() - offset);
        return new Pair<>(first, last);
    }
}
