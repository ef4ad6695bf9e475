/*
 * Places one LoadMoreFooterView either above or below the list of a HeaderFooterAdapter, as
 * showInTop chooses. hasHeader and hasFooter are never both true, and each create method wraps the
 * same footerView only in its matching case. The listener is stored so it reaches a view set
 * later, and setFooterStatus forwards status to the view.
 */
package common.utils.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import common.utils.common_collection_view.LoadMoreFooterView;

public abstract class BaseRVAdapter extends HeaderFooterAdapter {
    /**
     * Set together with footerView by setFooterView; true moves the view to the header slot.
     */
    protected boolean showInTop = false;

    @Override
    protected boolean hasHeader() {
        return showInTop && footerView != null;
    }

    @Override
    protected boolean hasFooter() {
        return !showInTop && footerView != null;
    }

    protected LoadMoreFooterView footerView = null;
    protected LoadMoreFooterView.FooterListener footerListener = null;

    @Override
    protected final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        if (showInTop && footerView != null) {
            return new HeaderViewVH(footerView);
        }
        return null;
    }

    @Override
    protected final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        if (!showInTop && footerView != null) {
            return new FooterViewVH(footerView);
        }
        return null;
    }


    public static class HeaderViewVH extends RecyclerView.ViewHolder {
        public HeaderViewVH(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewVH extends RecyclerView.ViewHolder {

        public FooterViewVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binding is empty: the view's content is driven by setStatus and its listener.
     */
    @Override
    protected final void bindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int headerPosition) {
    }

    @Override
    protected final void bindFooterViewHolder(RecyclerView.ViewHolder footerViewHolder, int footerPosition) {
    }

    public LoadMoreFooterView getFooterView() {
        return footerView;
    }

    public void setFooterView(LoadMoreFooterView view, boolean showInTop) {
        this.footerView = view;
        this.showInTop = showInTop;
        if (footerListener != null) {
            footerView.setFooterListener(footerListener);
        }
    }

    public void setFooterStatus(LoadMoreFooterView.FooterStatus statue) {
        if (footerView != null) {
            // A loading status while getItemCount() is 0 is shown as idle instead.
            if (statue == LoadMoreFooterView.FooterStatus.loading && getItemCount() == 0) {
                statue = LoadMoreFooterView.FooterStatus.idle;
            }
            footerView.setStatus(statue);
        }
    }

    /**
     * Storing the listener lets the calls come in either order, since setFooterView hands it to a
     * view set afterwards.
     */
    public void setFooterListener(LoadMoreFooterView.FooterListener listener) {
        footerListener = listener;
        if (footerView != null) {
            footerView.setFooterListener(listener);
        }
    }
}
