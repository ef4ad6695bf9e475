package com.bravero.common_recyclerview_adapter.builder;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.functions.Func3;

/**
 * Turns models into view objects. Creators are registered per model class, optionally under a key
 * that a key function reads from the model. The shared instance (getInstance) is filled by
 * ListComponentRegistry and the modules' Initializers; an instance of its own (a presenter's)
 * is asked first and hands what it cannot build to the shared one.
 */
public class ViewObjectBuilder {

    private static final ViewObjectBuilder INSTANCE = new ViewObjectBuilder();

    private final Map<Class, List<Entry>> entries = new HashMap<>();

    public static ViewObjectBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Builds every model of the class, whatever its key.
     */
    public <T> void register(Class<T> modelClass, Func3<T, Context, ActionListenerProvider, ViewObject> creator) {
        register(modelClass, null, null, creator);
    }

    /**
     * Builds the models of the class whose key function gives a value equal to key. Registering
     * the same class and key again replaces the creator.
     */
    public synchronized <T, K> void register(Class<T> modelClass, Func1<T, K> keyFunc, K key,
            Func3<T, Context, ActionListenerProvider, ViewObject> creator) {
        List<Entry> list = entries.get(modelClass);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(modelClass, list);
        }
        for (int i = 0; i < list.size(); i++) {
            Entry entry = list.get(i);
            if ((entry.keyFunc == null) == (keyFunc == null) && (key == null ? entry.key == null : key.equals(entry.key))) {
                list.remove(i);
                break;
            }
        }
        list.add(new Entry(keyFunc, key, creator));
    }

    /**
     * Looks up the model's class, then its superclasses; at each class a keyed creator whose key
     * matches goes before one registered without a key. Null when no creator matches.
     */
    public ViewObject build(Object model, Context context, ActionListenerProvider actionListenerProvider) {
        if (model == null) {
            return null;
        }
        Func3 creator = findCreator(model);
        if (creator != null) {
            return (ViewObject) creator.call(model, context, actionListenerProvider);
        }
        return this == INSTANCE ? null : INSTANCE.build(model, context, actionListenerProvider);
    }

    private synchronized Func3 findCreator(Object model) {
        for (Class cls = model.getClass(); cls != null; cls = cls.getSuperclass()) {
            List<Entry> list = entries.get(cls);
            if (list == null) {
                continue;
            }
            Func3 unkeyed = null;
            for (Entry entry : list) {
                if (entry.keyFunc == null) {
                    unkeyed = entry.creator;
                    continue;
                }
                Object key = entry.keyFunc.call(model);
                if (key == null ? entry.key == null : key.equals(entry.key)) {
                    return entry.creator;
                }
            }
            if (unkeyed != null) {
                return unkeyed;
            }
        }
        return null;
    }

    private static class Entry {
        final Func1 keyFunc;
        final Object key;
        final Func3 creator;

        Entry(Func1 keyFunc, Object key, Func3 creator) {
            this.keyFunc = keyFunc;
            this.key = key;
            this.creator = creator;
        }
    }
}
