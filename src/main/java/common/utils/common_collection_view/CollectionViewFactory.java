package common.utils.common_collection_view;

import android.content.Context;

class CollectionViewFactory {

    /** Allows you to create a collection view that will be placed in your view hierarchy.
     * @param type 0 for {@link CollectionRecyclerView}, 1 for {@link ListCollectionView}
     * @param context A non-null context */
    public static CollectionView create(final int type, final Context context) {
        // Only 0 and 1 are accepted; any other type throws IllegalArgumentException rather than
        // returning null.
        if (type == 0) {
            return new CollectionRecyclerView(context);
        } else if (type == 1) {
            return new ListCollectionView(context);
        } else {
            throw new IllegalArgumentException("Invalid collection view type!");
        }
    }


}
