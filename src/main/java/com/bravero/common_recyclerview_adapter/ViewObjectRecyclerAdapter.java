/*
 * Bridges a RecyclerView to a ViewObjectAdapterImpl that holds the items and their view delegates.
 * Every RecyclerView.Adapter callback and list operation is forwarded to the impl. The impl
 * reports list changes back through the callback methods, which turn them into notify calls. The
 * RecyclerView's window attach and detach, and context pause and resume, are forwarded too. Each
 * bound holder's view is tagged with its item so onViewRecycled can reach that item later.
 */
package com.bravero.common_recyclerview_adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.registry.AdapterDelegateManager;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

public class ViewObjectRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ViewObjectAdapter, ViewObjectAdapter.ViewObjectAdapterCallback {
    @NonNull
    private final ViewObjectAdapterImpl delegatesManager;
    /**
     * Kept only to read the current layout manager in getItemCount2.
     */
    private RecyclerView recyclerView;

    public ViewObjectRecyclerAdapter(@NonNull RecyclerView recyclerView) {
        this(recyclerView, null);
    }

    public ViewObjectRecyclerAdapter(@NonNull RecyclerView recyclerView, @Nullable AdapterDelegateManager adapterDelegatesManager) {
        this.recyclerView = recyclerView;
        // Passing this as the callback routes the impl's change reports back here as notify calls.
        // A null manager picks the impl constructor that takes only the callback.
        this.delegatesManager = adapterDelegatesManager == null ? new ViewObjectAdapterImpl(this) : new ViewObjectAdapterImpl(adapterDelegatesManager, this);
        // Window attach and detach of the RecyclerView are passed to the impl's
        // onRecyclerViewAttached and onRecyclerViewDetached.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before binding, so the view always records the item it last showed;
        // onViewRecycled reads it back instead of looking the item up by position.
        holder.itemView.setTag(ResourceIds.Id.view_object_tag, delegatesManager.getItem2(position));
        delegatesManager.bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return delegatesManager.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            // The object last bound to the holder, so one whose item is gone (getAdapterPosition
            // returns RecyclerView.NO_POSITION, -1) still gets its hook.
            ViewObject viewObject = (ViewObject) holder.itemView.getTag(ResourceIds.Id.view_object_tag);
            if (viewObject != null) {
                viewObject.onViewRecycled();
            }
        }
        // super is called after the item hook, whether or not a tagged item was found.
        super.onViewRecycled(holder);
    }

    @Override
    public int addItems(List<ViewObject> items) {
        return delegatesManager.addItems(items);
    }

    @Override
    public int insertItems(int pos, List<ViewObject> items, boolean useDiffUtil) {
        return delegatesManager.insertItems(pos, items, useDiffUtil);
    }

    @Override
    public int removeItem(ViewObject item) {
        return delegatesManager.removeItem(item);
    }

    public int addItem(ViewObject item) {
        // Wraps the single item in a one-element list and returns whatever addItems returns for
        // it.
        return delegatesManager.addItems(java.util.Collections.singletonList(item));
    }

    @Override
    public void replaceItem(ViewObject oldItem, ViewObject newItem) {
        delegatesManager.replaceItem(oldItem, newItem);
    }

    @Override
    public void setItems(List<ViewObject> items, boolean useDiffUtil) {
        delegatesManager.setItems(items, useDiffUtil);
    }

    @Override
    public List<ViewObject> getItems() {
        return delegatesManager.getItems();
    }

    @Override
    public List<Object> getData() {
        return delegatesManager.getData();
    }

    @Override
    public ViewObject getItem2(int index) {
        return delegatesManager.getItem2(index);
    }

    @Nullable
    @Override
    public ViewObject findItem(ViewObjectFilter comparator) {
        return delegatesManager.findItem(comparator);
    }

    @Override
    public void onInserted(int pos, int insertCount) {
        // Each change report maps one to one onto a RecyclerView notification. For example,
        // onInserted(3, 2) becomes notifyItemRangeInserted(3, 2), so rows 3 and 4 animate in
        // without a full rebind.
        notifyItemRangeInserted(pos, insertCount);
    }

    @Override
    public void onRemoved(int fromPos, int removeCount) {
        notifyItemRangeRemoved(fromPos, removeCount);
    }

    @Override
    public void onMoved(int fromPos, int toPos) {
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void onChanged(int pos, int changeCount, Object payload) {
        // The payload is passed through unchanged, so a partial rebind can receive it in
        // onBindViewHolder with payloads.
        notifyItemRangeChanged(pos, changeCount, payload);
    }

    // Span count of a grid layout, 1 for any other layout
    @Override
    public int getItemCount2() {
        // For example, a GridLayoutManager with 3 spans gives 3. A LinearLayoutManager, no layout
        // manager or a null recyclerView gives 1, since instanceof is false for null.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            return manager.getSpanCount();
        }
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
}
