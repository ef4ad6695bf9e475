package common.utils.common_collection_view;

import com.bravero.common_recyclerview_adapter.ViewObjectAdapter;

/** A basic ViewObjectAdapter which also reports its data item count apart from the footer */
public interface FooterCapableAdapter extends ViewObjectAdapter {

    /** @return The number of data items, not including the footer view */
    int getDataItemCount();
}
