/*
 * Exposes two generated view id resources as public constants, including the tag key the adapter
 * uses to store each bound item on its view.
 */
package com.bravero.common_recyclerview_adapter;

public final class ResourceIds {

    public static final class Id {

        public static final int view_object_tag = R.id.view_object_tag;

        public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    }
}
