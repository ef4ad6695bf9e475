/*
 * Lays out a RecyclerView list as an optional single header, a run of normal items and an optional
 * single footer; subclasses supply only the counts, holders and bindings for each part. Header and
 * footer rows get the reserved view types Integer.MIN_VALUE and Integer.MAX_VALUE. The final
 * create, bind, count and type methods route each adapter position to the matching abstract hook
 * with an index relative to its part.
 */
package common.utils.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            return createHeaderViewHolder(parent);
        } else if (viewType == Integer.MAX_VALUE) {
            return createFooterViewHolder(parent);
        } else {
            return createNormalViewHolder(parent, viewType);
        }
    }

    /**
     * Subclasses may override this to give normal items several view types, but must not return
     * Integer.MIN_VALUE or Integer.MAX_VALUE, or onCreateViewHolder would build a header or footer
     * holder for them.
     */
    protected int getNormalItemViewType(int position) {
        return 0;
    }

    protected abstract RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent);

    protected abstract void bindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below the header count are the header, the next getNormalItemCount positions
        // are normal items, and the rest are footer. With a header, three items and a footer,
        // position 0 binds the header, 1 to 3 bind items 0 to 2, and 4 binds the footer at index
        // 0.
        if (position < getHeaderCount()) {
            bindHeaderViewHolder(holder, position);
        } else if ((position - getHeaderCount()) < getNormalItemCount()) {
            bindNormalViewHolder(holder, position - getHeaderCount());
        } else {
            bindFooterViewHolder(holder, (position - getHeaderCount() - getNormalItemCount()));
        }
    }

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getNormalItemCount() + getFooterCount();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return Integer.MIN_VALUE;
        } else if ((position - getHeaderCount()) < getNormalItemCount()) {
            return getNormalItemViewType(position - getHeaderCount());
        } else {
            return Integer.MAX_VALUE;
        }
    }

    protected int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    public boolean isHeaderType(int type) {
        return type == Integer.MIN_VALUE;
    }

    public boolean isFooterType(int type) {
        return type == Integer.MAX_VALUE;
    }

    public boolean isNormalType(int type) {
        return type != Integer.MAX_VALUE && type != Integer.MIN_VALUE;
    }

    protected int getFooterCount() {
        return hasFooter() ? 1 : 0;
    }

    protected abstract boolean hasHeader();

    protected abstract boolean hasFooter();

    protected abstract int getNormalItemCount();

    /**
     * Turns a normal-item index into an adapter position, so with a header shown, inserting at
     * item 2 notifies position 3.
     */
    public final void notifyNormalItemsInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
    }
}
