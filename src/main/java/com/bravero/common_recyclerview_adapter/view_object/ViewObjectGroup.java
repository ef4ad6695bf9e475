package com.bravero.common_recyclerview_adapter.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.ViewObjectAdapter;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A row made of child rows. The adapter shows the children in place of the group; the group can be
 * one of its own children, and then its own layout is the header row.
 */
public abstract class ViewObjectGroup<T extends RecyclerView.ViewHolder> extends ViewObject<T> {

    private final List<ViewObject> viewObjects = new ArrayList<>();

    public ViewObjectGroup(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    public int getViewObjectCount() {
        return viewObjects.size();
    }

    public ViewObject getViewObject(int index) {
        return viewObjects.get(index);
    }

    public List<ViewObject> getViewObjectList() {
        return viewObjects;
    }

    public void addViewObject(ViewObject viewObject) {
        if (viewObject == null) {
            return;
        }
        // The group as its own header keeps its own parent.
        if (viewObject != this) {
            viewObject.setParent(this);
        }
        viewObjects.add(viewObject);
    }

    /**
     * The child keeps this group as parent until the group is shown again, so the adapter can
     * still take the child's row away on notifyChanged.
     */
    public void removeViewObject(ViewObject viewObject) {
        viewObjects.remove(viewObject);
    }

    public void removeAll() {
        viewObjects.clear();
    }

    void replaceChild(ViewObject oldViewObject, ViewObject newViewObject) {
        int index = viewObjects.indexOf(oldViewObject);
        if (index >= 0) {
            viewObjects.set(index, newViewObject);
            newViewObject.setParent(this);
        }
    }

    /**
     * A group that is not its own header has no adapter of its own; its children's adapter is used.
     */
    @Override
    public ViewObjectAdapter getAdapter() {
        ViewObjectAdapter adapter = super.getAdapter();
        for (int i = 0; adapter == null && i < viewObjects.size(); i++) {
            if (viewObjects.get(i) != this) {
                adapter = viewObjects.get(i).getAdapter();
            }
        }
        return adapter;
    }

    @Override
    public void notifyChanged() {
        ViewObjectAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.replaceItem(this, this);
        }
    }
}
