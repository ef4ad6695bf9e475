/*
 * Wraps a ViewObjectRecyclerAdapter so that one extra footer row sits either before or after the
 * data rows. Every override translates between displayed positions and data positions by
 * subtracting one when a footer is set at the top. The footer row is recognised by the reserved
 * view type Integer.MAX_VALUE.
 */
package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.bravero.common_recyclerview_adapter.ViewObjectRecyclerAdapter;

/** Adds a footer view to a {@link ViewObjectRecyclerAdapter}.
 * Only one footer view is supported, although it can be positioned at top or bottom.
 */
class FooterRecyclerViewAdapter extends ViewObjectRecyclerAdapter implements FooterCapableAdapter {

    /**
     * Footer placement, read by every position translation, so changing it alters how all rows map
     * to data.
     */
    private boolean showFooterAtTop = false;
    private View footerView = null;

    public FooterRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 data items and the footer at top, position 0 is the footer and position 3 maps to
        // data item 2; with the footer at bottom, position 5 (equal to the data count) is the
        // footer.
        if (footerView != null && showFooterAtTop && position == 0) {
            return Integer.MAX_VALUE;
        } else if (footerView != null && !showFooterAtTop && position == super.getItemCount()) {
            return Integer.MAX_VALUE;
        } else {
            return super.getItemViewType(position - (footerView != null && showFooterAtTop ? 1 : 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE) {
            // The holder wraps the single stored footer view; onBindViewHolder skips the footer
            // type, so this view is never rebound by the adapter.
            return new FooterViewVH(footerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != Integer.MAX_VALUE) {
            super.onBindViewHolder(holder, position - (footerView != null && showFooterAtTop ? 1 : 0));
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasFooter() ? 1 : 0);
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public void setFooter(View footerView, boolean showAtTop) {
        this.footerView = footerView;
        this.showFooterAtTop = showAtTop;
    }

    @Override
    public int getDataItemCount() {
        return super.getItemCount();
    }

    /**
     * Data-change notifications arrive in data positions, so each one is shifted by one when the
     * footer is on top, so that it targets the displayed rows.
     */
    @Override
    public void onInserted(int position, int itemCount) {
        super.onInserted(position + (footerView != null && showFooterAtTop ? 1 : 0), itemCount);
    }

    @Override
    public void onRemoved(int position, int itemCount) {
        super.onRemoved(position + (footerView != null && showFooterAtTop ? 1 : 0), itemCount);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        super.onMoved(fromPosition + (footerView != null && showFooterAtTop ? 1 : 0),
                toPosition + (footerView != null && showFooterAtTop ? 1 : 0));
    }

    @Override
    public void onChanged(int positionStart, int itemCount, Object payload) {
        super.onChanged(positionStart + (footerView != null && showFooterAtTop ? 1 : 0), itemCount, payload);
    }

    private static class FooterViewVH extends RecyclerView.ViewHolder {
        public FooterViewVH(View itemView) {
            super(itemView);
        }
    }
}
