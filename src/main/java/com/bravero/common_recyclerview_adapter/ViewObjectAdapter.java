/*
 * Declares what an adapter offers over an ordered list of ViewObjects: inserting, removing,
 * replacing and looking up items, exposing their data, and publishing lifecycle events. The nested
 * callback adds an item count to ListUpdateCallback. An implementation can use it both to report
 * list changes and to ask its host for the count.
 */
package com.bravero.common_recyclerview_adapter;

import android.support.v7.util.ListUpdateCallback;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

public interface ViewObjectAdapter {
    interface ViewObjectAdapterCallback extends ListUpdateCallback {
        int getItemCount2();
    }

    int insertItems(int position, List<ViewObject> viewObjects, boolean notifyDataChanged);

    int removeItem(ViewObject viewObject);

    int addItems(List<ViewObject> viewObjects);

    ViewObject getItem2(int position);

    ViewObject findItem(ViewObjectFilter filter);

    List<ViewObject> getItems();

    void replaceItem(ViewObject oldViewObject, ViewObject newViewObject);

    void setItems(List<ViewObject> viewObjects, boolean notifyDataChanged);

    List<Object> getData();

    int getItemCount2();

    rx.Observable<ViewObject.LifecycleEvent> getLifecycleEvents();

    void onContextPause();

    void onContextResume();

    void notifyDataSetChanged();
}
