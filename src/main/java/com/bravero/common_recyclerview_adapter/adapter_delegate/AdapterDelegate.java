/*
 * Creates and binds RecyclerView view holders for one kind of ViewObject, using the layout id and
 * holder class that ViewObject reports when the delegate is built. createViewHolder inflates the
 * layout and builds the holder reflectively, falling back to DefaultViewHolder, while binding is
 * handed back to each item's own onBindViewHolder.
 */
package com.bravero.common_recyclerview_adapter.adapter_delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Creates and binds the view holders for one ViewObject type.
 */
public class AdapterDelegate<T extends RecyclerView.ViewHolder> {

    private int layoutId;
    private Class viewHolderClass;

    public void bindViewHolder(List<ViewObject> items, int i, RecyclerView.ViewHolder holder) {
        bindItem(items.get(i), (T) holder);
    }

    /**
     * Any exception thrown while the item binds itself is printed and swallowed, so one failing
     * item leaves its holder partly bound instead of crashing the list.
     */
    protected void bindItem(ViewObject item, T viewHolder) {
        try {
            item.onBindViewHolder(viewHolder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public AdapterDelegate(ViewObject viewObject) {
        layoutId = viewObject.getLayoutId();
        viewHolderClass = viewObject.getViewHolderClass();
        // A missing or abstract holder class cannot be instantiated, so the plain
        // DefaultViewHolder is used instead.
        if (viewHolderClass == null || Modifier.isAbstract(viewHolderClass.getModifiers())) {
            viewHolderClass = DefaultViewHolder.class;
        }
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = null;
        try {
            // The class needs a constructor taking exactly one View, which may be private because
            // of setAccessible; any failure here, such as no such constructor, is printed and
            // leaves holder null.
            Constructor constructor = viewHolderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            holder = (RecyclerView.ViewHolder) constructor.newInstance(
                    LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // fall back to the default holder when the declared one could not be built
        if (holder == null) {
            try {
                holder = new DefaultViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)
                );
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return holder;
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
