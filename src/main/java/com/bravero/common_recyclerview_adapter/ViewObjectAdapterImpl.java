/*
 * Keeps a flat, ordered list of ViewObject rows for a RecyclerView and reports each change to a
 * ListUpdateCallback. Groups are flattened when inserted: their children become consecutive rows,
 * and a group listed among its own children is stored as a plain row. Removal and replacement find
 * a group's rows through each row's parent. An AdapterDelegateManager handles view types, holder
 * creation and binding, and must accept each ViewObject before it is stored. Bulk operations
 * change the list without notifying, then send one combined notification, using DiffUtil over a
 * snapshot when row counts change.
 */
package com.bravero.common_recyclerview_adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.registry.AdapterDelegateManager;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;

import java.util.ArrayList;
import java.util.List;

class ViewObjectAdapterImpl implements ViewObjectAdapter {

    private AdapterDelegateManager delegatesManager;
    /**
     * Every instance built with the one-argument constructor shares this manager, so any state
     * kept in it is common to all of them.
     */
    private static AdapterDelegateManager defaultDelegatesManager = new AdapterDelegateManager();
    private ViewObjectAdapterCallback callback;
    /**
     * Flat row list. A group never appears here as a container, only through its children and,
     * when a group lists itself, as a row of its own.
     */
    private List<ViewObject> items;

    private rx.subjects.Subject<ViewObject.LifecycleEvent, ViewObject.LifecycleEvent> lifecycleSubject;

    public ViewObjectAdapterImpl(ViewObjectAdapterCallback commonAdapterCallback) {
        this(defaultDelegatesManager, commonAdapterCallback);
    }

    public ViewObjectAdapterImpl(AdapterDelegateManager adapterDelegatesManager, ViewObjectAdapterCallback commonAdapterCallback) {
        items = new ArrayList<>();
        // Serialized so that onNext may be called from different threads. As a PublishSubject, it
        // emits each event only to the subscribers present at that moment.
        lifecycleSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        delegatesManager = adapterDelegatesManager;
        callback = commonAdapterCallback;
    }

    /**
     * Type lookup, holder creation and binding all read this same list, so its positions must
     * match those last reported to the callback.
     */
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    public int size() {
        return items == null ? 0 : items.size();
    }



    /**
     * Inserts one ViewObject at position and returns how many rows were actually added. A group
     * with recursive set is expanded child by child at consecutive positions. A child that is the
     * group itself is added as a plain row, so recursion stops there. Example: group G with
     * children G, A, B inserted at 3 puts G at 3, A at 4 and B at 5, and returns 3.
     */
    private int insertViewObject(int position, ViewObject viewObject, boolean notifyDataChanged, boolean recursive) {
        int result;
        if (viewObject instanceof ViewObjectGroup && recursive) {
            result = 0;
            int positionToAdd = position;
            ViewObjectGroup viewObjectGroup = (ViewObjectGroup) viewObject;
            for (int i = 0; i < viewObjectGroup.getViewObjectCount(); i++) {
                result += insertViewObject(positionToAdd, viewObjectGroup.getViewObject(i), false, viewObjectGroup.getViewObject(i) != viewObjectGroup);
                // Moves the next slot past the rows added so far, so a rejected child leaves no
                // gap.
                positionToAdd = position + result;
            }
        } else {
            viewObject.setAdapter(this);
            // A row is stored only when the delegate manager accepts it and it is not already in
            // the list, so a duplicate counts as 0.
            if (delegatesManager.addIfAbsent(viewObject) && !items.contains(viewObject)) {
                items.add(position, viewObject);
                result = 1;
            } else {
                result = 0;
            }
        }
        // Recursive and bulk callers pass false here and report once for the whole range
        // themselves.
        if (notifyDataChanged) {
            callback.onInserted(position, result);
        }
        return result;
    }

    @Override
    public int addItems(List<ViewObject> list) {
        // Appends at the end and notifies.
        return insertItemsAt(items.size(), list);
    }

    public int insertItemsAt(int position, List<ViewObject> list) {
        return insertItems(position, list, true);
    }

    @Override
    public int insertItems(int position, List<ViewObject> list, boolean notifyDataChanged) {
        int result = 0;
        int positionToAdd = position;
        // A null or empty list inserts nothing, sends no notification and returns 0.
        if (list != null && list.size() != 0) {


            for (ViewObject viewObject : list) {
                int countInserted = insertViewObject(positionToAdd, viewObject, false, true);
                // Advances by the rows actually added. A single onInserted afterwards covers the
                // whole run.
                positionToAdd += countInserted;
                result += countInserted;
            }


            if (notifyDataChanged) {
                callback.onInserted(position, result);
            }
        }

        return result;
    }

    @Override
    public int removeItem(ViewObject viewObject) {
        return removeItemNotifying(viewObject, true);
    }

    public int removeItemNotifying(ViewObject viewObject, boolean notifyDataChanged) {
        return removeViewObject(viewObject, notifyDataChanged, true);
    }

    /**
     * Removes one row, or every row of a group, and returns the count removed. When notifying, it
     * sends one onRemoved starting at the first removed position.
     */
    private int removeViewObject(ViewObject viewObject, boolean notifyDataChanged, boolean recursive) {
        int result = 0;
        int position = items.indexOf(viewObject);
        if (viewObject instanceof ViewObjectGroup && recursive) {
            result = 0;
            ViewObjectGroup viewObjectGroup = (ViewObjectGroup) viewObject;
            // A group that is not its own header is not in items: it starts at its first child row.
            if (position < 0) {
                position = indexOfFirstChild(viewObjectGroup);
            }
            if (position < 0) {
                return 0;
            }
            // step back to the first child of the group
            while (position > 0) {
                ViewObject item = items.get(position - 1);
                if (item.getParent() == viewObjectGroup) {
                    position--;
                    viewObject = item;
                } else {
                    break;
                }
            }
            // Removes at the same index each time, because later rows shift down into it. It stops
            // at the first row outside the group or at the end of the list. A child that is itself
            // a group is removed recursively along with its rows. Example: in [X, A1, A2, Y] with
            // A1 and A2 in G, two rows go from index 1 and onRemoved(1, 2) is sent.
            while (viewObject != null && (viewObject.getParent() == viewObjectGroup || viewObject == viewObjectGroup)) {
                result += removeViewObject(viewObject, false, viewObject != viewObjectGroup);
                if (position < items.size()) {
                    viewObject = items.get(position);
                } else {
                    viewObject = null;
                }
            }
        } else {
            if (position < 0) {
                // no longer in the list: nothing is removed or reported
                return 0;
            }
            // Detaches the row from this adapter before dropping it.
            viewObject.setAdapter(null);
            items.remove(viewObject);
            ++result;
        }

        if (notifyDataChanged) {
            callback.onRemoved(position, result);
        }
        return result;
    }

    /**
     * Detaches every item, then reports a removal over the old range.
     */
    public int clearItems(boolean notifyDataChanged) {
        int position = 0;
        // The size is read before clearing. An empty list still reports onRemoved(0, 0) when
        // notifying.
        int result = items.size();
        for (ViewObject viewObject : items) {
            viewObject.setAdapter(null);
        }
        items.clear();
        if (notifyDataChanged) {
            callback.onRemoved(position, result);
        }
        return result;
    }

    @Override
    public void replaceItem(ViewObject oldViewObject, ViewObject newViewObject) {
        replaceItemNotifying(oldViewObject, newViewObject, true);
    }

    public void replaceItemNotifying(ViewObject oldViewObject, ViewObject newViewObject, boolean notifyDataChanged) {
        // Null arguments, or an old item that cannot be found, make this a no-op.
        if (oldViewObject != null && newViewObject != null && items != null) {
            int position = items.indexOf(oldViewObject);
            // A group that is not its own header is found by its first child row.
            if (position < 0 && oldViewObject instanceof ViewObjectGroup) {
                position = indexOfFirstChild(oldViewObject);
            }
            if (position >= 0) {
                replaceItemAt(position, newViewObject, notifyDataChanged);
            }
        }
    }

    /**
     * Linear scan that returns the index of the first row whose parent is group, or -1 if there is
     * none.
     */
    private int indexOfFirstChild(ViewObject group) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getParent() == group) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the row at position, which must be a valid index or items.get throws. The snapshot
     * lets a diff compare the state before removal with the state after insertion.
     */
    public void replaceItemAt(final int position, ViewObject newViewObject, boolean notifyDataChanged) {

        final List <ViewObject> originalList = new ArrayList<>(items);
        int positionToAdd = position;
        if (newViewObject instanceof ViewObjectGroup) {
            ViewObjectGroup viewObjectGroup = (ViewObjectGroup) newViewObject;
            // For a group, the insertion point moves back over rows that already belong to it, so
            // its new rows start where its old rows began. Example: in [X, A1, A2, Y] with A1 and
            // A2 in G, replacing at 2 with G moves the start to 1. Removing G drops two rows and
            // inserting its three children adds three, so the counts differ and a diff is sent.
            while (positionToAdd > 0) {

                    ViewObject item = items.get(positionToAdd - 1);
                    if (item.getParent() == viewObjectGroup) {
                        positionToAdd--;

                    } else {
                        break;
                    }

            }
        }
        // Removing before inserting keeps the contains check from rejecting children that are
        // being put back.
        // A child row of the new group stands for the whole group, so all its old rows go.
        ViewObject oldViewObject = items.get(position);
        int deleteCount = removeViewObject(oldViewObject.getParent() == newViewObject ? newViewObject : oldViewObject, false, true);

        int insertCount = insertViewObject(positionToAdd, newViewObject, false, true);
        if (notifyDataChanged) {
            // Equal counts are reported as an in-place change. Otherwise DiffUtil matches rows by
            // equals, with move detection off, and sends the resulting inserts, removals and
            // changes.
            if (deleteCount != insertCount) {
                DiffUtil.Callback diffCallBack = new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return originalList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return items.size();

                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        // Identity and contents both use equals, so two equal rows are never
                        // reported as changed.
                        return originalList.get(oldItemPosition).equals(items.get(newItemPosition));
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        return originalList.get(oldItemPosition).equals(items.get(newItemPosition));
                    }
                };
                DiffUtil.calculateDiff(diffCallBack, false).dispatchUpdatesTo(callback);
            }else {
                callback.onChanged(position, deleteCount, null);

            }
        }

    }

    @Override
    public void setItems(List<ViewObject> list, boolean notifyDataChanged) {
        // The snapshot is taken before clearing so that one diff can describe the whole
        // replacement.
        final List<ViewObject> originalList = new ArrayList<>(items);
        // Both steps skip notification, so the diff below sends the only updates. A null list
        // leaves the adapter empty.
        clearItems(false);
        insertItems(0, list, false);
        if (notifyDataChanged) {
            DiffUtil.Callback diffCallBack = new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return originalList.size();
                }

                @Override
                public int getNewListSize() {
                    return items.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return originalList.get(oldItemPosition).equals(items.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return originalList.get(oldItemPosition).equals(items.get(newItemPosition));
                }
            };
            DiffUtil.calculateDiff(diffCallBack, false).dispatchUpdatesTo(callback);
        }
    }

    @Override
    public List<ViewObject> getItems() {
        // Returns a LazyCopyList built over the rows rather than the list itself.
        return new LazyCopyList<ViewObject>(items);
    }

    /**
     * Returns the live list. Changes made through it skip setAdapter and send no callback
     * notifications.
     */
    public List<ViewObject> getRawItems() {
        return items;
    }

    @Override
    public List<Object> getData() {
        // Maps each row to its data in list order. from and toList run synchronously, so first()
        // returns at once, giving an empty list when there are no rows.
        return (List) rx.Observable.from(items)
                .map(ViewObjectDataMapper.getInstance())
                .toList()
                .toBlocking()
                .first();
    }


    @Override
    public ViewObject getItem2(int position) {
        // An out-of-range position gives null rather than an exception.
        return isValidPosition(position) ? items.get(position) : null;
    }

    @Override
    public ViewObject findItem(ViewObjectFilter filter) {
        // Returns the first matching row in list order. A null filter, or no match, gives null.
        if (filter != null) {
            for (ViewObject item : items) {
                if (filter.matches(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    @Override
    public int getItemCount2() {
        // Comes from the callback, not from items, so it can differ from size().
        return callback.getItemCount2();
    }

    @Override
    public rx.Observable<ViewObject.LifecycleEvent> getLifecycleEvents() {
        // Events are buffered for slow subscribers. asObservable hides the subject, so callers
        // cannot emit events into it.
        return lifecycleSubject.onBackpressureBuffer().asObservable();
    }

    public void onRecyclerViewAttached() {
        if (lifecycleSubject != null) {
            lifecycleSubject.onNext(ViewObject.LifecycleEvent.onRecyclerViewAttached);
        }
    }

    public void onRecyclerViewDetached() {
        if (lifecycleSubject != null) {
            lifecycleSubject.onNext(ViewObject.LifecycleEvent.onRecyclerViewDetached);
        }
    }

    @Override
    public void onContextPause() {
        if (lifecycleSubject != null) {
            lifecycleSubject.onNext(ViewObject.LifecycleEvent.onContextPause);
        }
    }

    @Override
    public void onContextResume() {
        if (lifecycleSubject != null) {
            lifecycleSubject.onNext(ViewObject.LifecycleEvent.onContextResume);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Always throws. Changes must be reported through the insert, remove, replace and set
        // methods instead.
        throw new RuntimeException("This should not be invoked.");
    }

}
