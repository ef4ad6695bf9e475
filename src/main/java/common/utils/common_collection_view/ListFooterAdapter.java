/*
 * Adds one footer row, before or after the data rows, to a ViewObjectListAdapter backing a
 * ListView. Each position-based override first asks getItemViewType whether the position is the
 * footer. Otherwise it shifts the position down by one when the footer is on top and delegates to
 * the superclass.
 */
package common.utils.common_collection_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.bravero.common_recyclerview_adapter.ViewObjectListAdapter;
import com.bravero.common_recyclerview_adapter.registry.AdapterDelegateManager;

/**
 * Extends {@link ViewObjectListAdapter} with a single footer view, which can be
 * shown at top or bottom.
 */
class ListFooterAdapter extends ViewObjectListAdapter implements FooterCapableAdapter {

    private boolean footerAtTop = false;
    private View footerView = null;
    /**
     * View type returned for the footer row; every override compares against it.
     */
    private int footerViewType = 254;

    public ListFooterAdapter(ListView listView, AdapterDelegateManager adapterDelegatesManager) {
        super(listView, 255, adapterDelegatesManager);
    }

    public ListFooterAdapter(ListView listView) {
        this(listView, null);
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == footerViewType) {
            // The footer row has no data item, so it reports null here and id 0 in getItemId.
            return null;
        } else {
            return super.getItem(position - (footerView != null && footerAtTop ? 1 : 0));
        }
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == footerViewType) {
            return 0;
        } else {
            return super.getItemId(position - (footerView != null && footerAtTop ? 1 : 0));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == footerViewType) {
            // The same footer instance is returned for its row regardless of convertView.
            return footerView;
        } else {
            return super.getView(position - (footerView != null && footerAtTop ? 1 : 0), convertView, parent);
        }
    }

    @Override
    public int getCount() {
        // For example, 5 data items plus a footer gives 6.
        return (footerView != null) ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && footerAtTop && position == 0) {
            return footerViewType;
        } else if (footerView != null && !footerAtTop && position == super.getCount()) {
            return footerViewType;
        } else {
            return super.getItemViewType(position - (footerView != null && footerAtTop ? 1 : 0));
        }
    }

    public void setFooter(View view, boolean addToTop) {
        this.footerView = view;
        this.footerAtTop = addToTop;
        // Notifying makes the ListView re-query getCount and the view types, and fires any
        // registered DataSetObserver.
        notifyDataSetChanged();
    }

    @Override
    public int getDataItemCount() {
        return super.getCount();
    }
}
