/*
 * Assigns an int view type to each ViewObject class and keeps that class's AdapterDelegate,
 * serving the adapter's view type, holder creation and binding calls. Classes are added lazily
 * through addIfAbsent with the delegate each ViewObject supplies; a view type maps back to its
 * class, and the class to its delegate.
 */
package com.bravero.common_recyclerview_adapter.registry;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.adapter_delegate.AdapterDelegate;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps ViewObject classes to view types and to the AdapterDelegates that handle them.
 */
public class AdapterDelegateManager {

    // ViewObject class to AdapterDelegate
    private Map<Class, AdapterDelegate> delegates;
    /**
     * classViewTypes and viewTypeClasses are inverse maps written together with delegates in
     * addDelegate(int, ...), so a class present in delegates also has a view type.
     */
    private Map<Class, Integer> classViewTypes;
    private SparseArray<Class> viewTypeClasses;
    /**
     * View types are handed out from 1 upward in order of first registration: the first class gets
     * 1, the second 2.
     */
    private int nextViewType = 1;

    public AdapterDelegateManager() {
        delegates = new HashMap<>();
        viewTypeClasses = new SparseArray<>();
        classViewTypes = new HashMap<>();
    }

    protected AdapterDelegateManager addDelegate(Class clazz, AdapterDelegate delegate) {
        if (!delegates.containsKey(clazz)) {
            // An already registered class keeps its view type and consumes no number.
            return addDelegate(nextViewType++, clazz, delegate);
        } else {
            return this;
        }
    }

    protected AdapterDelegateManager addDelegate(int viewtype, Class clazz, AdapterDelegate delegate) {
        delegates.put(clazz, delegate);
        viewTypeClasses.put(viewtype, clazz);
        classViewTypes.put(clazz, viewtype);
        return this;
    }

    protected boolean hasDelegate(Class<? extends ViewObject> clazz) {
        return delegates.containsKey(clazz);
    }

    public boolean addIfAbsent(ViewObject viewObject) {
        if (hasDelegate(viewObject.getClass())) {
            return true;
        } else {
            addDelegate(viewObject.getClass(), viewObject.getAdapterDelegate());
            return hasDelegate(viewObject.getClass());
        }
    }

    public int getItemViewType(List<ViewObject> items, int position) {
        // Items whose class has no delegate get -1, which the counter starting at 1 never assigns,
        // so onBindViewHolder then finds no delegate and throws.
        if (!delegates.containsKey(items.get(position).getClass())) {
            return -1;
        } else {
            return classViewTypes.get(items.get(position).getClass());
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type yields a null class and so a null delegate; both that and a null
        // holder from a failed creation become a NullPointerException with a message.
        AdapterDelegate delegate = delegates.get(viewTypeClasses.get(viewType));
        if (delegate != null) {
            RecyclerView.ViewHolder vh = delegate.createViewHolder(parent);
            if (vh == null) {
                throw new NullPointerException(new StringBuilder()
                        .append("ViewHolder returned from AdapterDelegate ")
                        .append(delegate)
                        .append(" for ViewType =")
                        .append(viewType)
                        .append(" is null!")
                        .toString());
            } else {
                return vh;
            }
        } else {
            throw new NullPointerException(new StringBuilder()
                    .append("No AdapterDelegate added for ViewType ")
                    .append(viewType)
                    .toString());
        }
    }

    public void onBindViewHolder(List<ViewObject> items, int position, RecyclerView.ViewHolder viewHolder) {
        int viewType = getItemViewType(items, position);
        AdapterDelegate delegate = delegates.get(viewTypeClasses.get(viewType));
        if (delegate != null) {
            delegate.bindViewHolder(items, position, viewHolder);
        } else {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewHolder.getItemViewType());
        }
    }
}
