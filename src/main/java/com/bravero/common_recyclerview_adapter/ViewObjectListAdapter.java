package com.bravero.common_recyclerview_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bravero.common_recyclerview_adapter.registry.AdapterDelegateManager;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

/**
 * ListView counterpart of ViewObjectRecyclerAdapter: the same ViewObjectAdapterImpl keeps the items, and
 * each row view carries its view holder under view_object_tag.
 */
public class ViewObjectListAdapter extends BaseAdapter implements ViewObjectAdapter, ViewObjectAdapter.ViewObjectAdapterCallback {

    private final ViewObjectAdapterImpl delegatesManager;
    private final int viewTypeCount;

    public ViewObjectListAdapter(ListView listView, int viewTypeCount, AdapterDelegateManager adapterDelegatesManager) {
        this.viewTypeCount = viewTypeCount;
        this.delegatesManager = adapterDelegatesManager == null ? new ViewObjectAdapterImpl(this) : new ViewObjectAdapterImpl(adapterDelegatesManager, this);
        listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                delegatesManager.onRecyclerViewAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                delegatesManager.onRecyclerViewDetached();
            }
        });
    }

    @Override
    public int getCount() {
        return delegatesManager.size();
    }

    @Override
    public Object getItem(int position) {
        return delegatesManager.getItem2(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecyclerView.ViewHolder holder = convertView == null ? null
                : (RecyclerView.ViewHolder) convertView.getTag(ResourceIds.Id.view_object_tag);
        // The ListView hands back only views of the same view type.
        if (holder == null) {
            holder = delegatesManager.createViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(ResourceIds.Id.view_object_tag, holder);
        }
        delegatesManager.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int insertItems(int position, List<ViewObject> viewObjects, boolean notifyDataChanged) {
        return delegatesManager.insertItems(position, viewObjects, notifyDataChanged);
    }

    @Override
    public int removeItem(ViewObject viewObject) {
        return delegatesManager.removeItem(viewObject);
    }

    @Override
    public int addItems(List<ViewObject> viewObjects) {
        return delegatesManager.addItems(viewObjects);
    }

    @Override
    public ViewObject getItem2(int position) {
        return delegatesManager.getItem2(position);
    }

    @Override
    public ViewObject findItem(ViewObjectFilter filter) {
        return delegatesManager.findItem(filter);
    }

    @Override
    public List<ViewObject> getItems() {
        return delegatesManager.getItems();
    }

    @Override
    public void replaceItem(ViewObject oldViewObject, ViewObject newViewObject) {
        delegatesManager.replaceItem(oldViewObject, newViewObject);
    }

    @Override
    public void setItems(List<ViewObject> viewObjects, boolean notifyDataChanged) {
        delegatesManager.setItems(viewObjects, notifyDataChanged);
    }

    @Override
    public List<Object> getData() {
        return delegatesManager.getData();
    }

    /**
     * A list has one column, so every row spans it.
     */
    @Override
    public int getItemCount2() {
        return 1;
    }

    @Override
    public rx.Observable<ViewObject.LifecycleEvent> getLifecycleEvents() {
        return delegatesManager.getLifecycleEvents();
    }

    @Override
    public void onContextPause() {
        delegatesManager.onContextPause();
    }

    @Override
    public void onContextResume() {
        delegatesManager.onContextResume();
    }

    // A ListView redraws from the whole data set, so every change is one notifyDataSetChanged.
    @Override
    public void onInserted(int position, int count) {
        notifyDataSetChanged();
    }

    @Override
    public void onRemoved(int position, int count) {
        notifyDataSetChanged();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        notifyDataSetChanged();
    }
}
