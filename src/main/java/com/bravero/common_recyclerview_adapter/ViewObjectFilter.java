/*
 * Predicate over view objects, passed to the adapter's findItem to select an item.
 */
package com.bravero.common_recyclerview_adapter;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public interface ViewObjectFilter {
    boolean matches(ViewObject viewObject);
}
