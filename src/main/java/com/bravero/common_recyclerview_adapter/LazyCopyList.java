/*
 * Lets a caller's list be used as a List without copying it until a call might change it. The
 * first call that goes through ensureMutable swaps the wrapped reference for a private ArrayList
 * copy, and every later call, read or write, then uses that copy. size, get, indexOf, lastIndexOf,
 * containsAll and toArray read whichever list is current. Before the copy they see changes the
 * caller makes to its own list; after it they do not.
 */
package com.bravero.common_recyclerview_adapter;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/*
    Wraps a list without copying it. Size and lookup methods read the wrapped list directly;
    the other methods first copy it once into a new ArrayList and use that copy from there on.
 */
class LazyCopyList<T> implements List<T> {
    /**
     * Holds the caller's list until the first copy, then the private ArrayList; never null after
     * construction.
     */
    private List<T> items;
    /**
     * Becomes true once ensureMutable has copied, so later calls reuse that copy instead of
     * copying again.
     */
    private boolean copied = false;

    public LazyCopyList(List<T> items) {
        // Null lists are rejected
        if (items == null) {
            throw new RuntimeException("ListWrapper: Empty list not allowed here.");
        }
        this.items = items;
    }

    /**
     * Copies at most once, and only ever writes to its own ArrayList. This class never writes to
     * the list passed in, so an unmodifiable or shared list stays as it was.
     */
    private List<T> ensureMutable() {
        if (copied) {
            return items;
        }

        items = new ArrayList<>(items);
        copied = true;
        return items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        // Unlike indexOf, contains goes through ensureMutable, so calling it on a fresh wrapper
        // costs one full copy before the lookup.
        return ensureMutable().contains(o);
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        // The iterator, like listIterator and subList below, comes from the copy, so removing
        // through it never touches the caller's list.
        return ensureMutable().iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @NonNull
    @Override
    public <T1> T1[] toArray(T1[] t1s) {
        return items.toArray(t1s);
    }

    @Override
    public boolean add(T t) {
        return ensureMutable().add(t);
    }

    @Override
    public boolean remove(Object o) {
        return ensureMutable().remove(o);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        return ensureMutable().addAll(collection);
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> collection) {
        return ensureMutable().addAll(index, collection);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        return ensureMutable().removeAll(collection);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        return ensureMutable().retainAll(collection);
    }

    @Override
    public void clear() {
        ensureMutable().clear();
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public T set(int index, T t) {
        return ensureMutable().set(index, t);
    }

    @Override
    public void add(int index, T t) {
        ensureMutable().add(index, t);
    }

    @Override
    public T remove(int index) {
        return ensureMutable().remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return items.lastIndexOf(o);
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator() {
        return ensureMutable().listIterator();
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator(int index) {
        return ensureMutable().listIterator(index);
    }

    @NonNull
    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        return ensureMutable().subList(fromIndex, toIndex);
    }
}
