/*
 * A GridLayoutManager that takes each position's span size from the adapter's items and whose
 * vertical scrolling can be switched off.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.bravero.common_recyclerview_adapter.ViewObjectRecyclerAdapter;

class ScrollableGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollableGridLayoutManager(Context context, final int spanCount, final ViewObjectRecyclerAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside the adapter, or with no item, fall back to the full span count
                // and take a whole row; for example, with span count 2 an item reporting 1 shares
                // its row, while a missing item fills one.
                if (adapter != null && position >= 0 && position < adapter.getItemCount()
                        && adapter.getItem2(position) != null) {
                    return adapter.getItem2(position).getSpanSize();
                }

                return getSpanCount();
            }
        });
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // When scrolling is disabled this returns false, so RecyclerView ignores vertical drags
        // and flings; when enabled, the result still depends on the base orientation check.
        return scrollEnabled && super.canScrollVertically();
    }
}
