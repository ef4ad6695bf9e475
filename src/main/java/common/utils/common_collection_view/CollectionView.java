package common.utils.common_collection_view;

import android.view.View;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import java.util.List;

/**
 * Positions are adapter positions, so a top footer takes position 0 and shifts data by one.
 */
interface CollectionView {

    /** Enables or disables scrolling for this view. */
    void setScrollEnabled(boolean enable);

    /** @return The first visible position, footer included */
    int getFirstVisibleItemPosition();

    /** @return The end of the visible positions, footer included */
    int getLastVisibleItemPosition();

    /** Scrolls to a specific position within the adapter.
     * @param animate If true it will smooth-scroll there */
    void scrollToPosition(final int position, final boolean animate);

    /** Sets the footer view.
     * @param footerView The footer view
     * @param addToTop Add this footer at top. If false it will be added at bottom
     */
    void addFooter(LoadMoreFooterView footerView, boolean addToTop);

    void addOnScrollListener2(CommonCollectionView.OnScrollListener onScrollListener);

    /**
     * Observers hear each change of the adapter's data.
     */
    void addAdapterDataObserver(CommonCollectionView.DataObserver adapterDataObserver);

    /** @return The {@link View} implementation */
    View asView();

    /** @return The {@link FooterCapableAdapter} that's used */
    FooterCapableAdapter getFooterAdapter();

    /** @return The items in the adapter */
    List<ViewObject> getItems();
}
