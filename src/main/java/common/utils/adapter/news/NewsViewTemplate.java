/*
 * Base for row builders: a subclass inflates a holder and fills it from a data item of type T,
 * reading viewType, set by the adapter, as a layout mode.
 */
package common.utils.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class NewsViewTemplate<T> {
    protected int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, T data);

}
