/*
 * Stand-in for Realm Java: the classes of a store and their fields, by name.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public synchronized RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(store, className);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    /** The class of that name, or null. */
    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    synchronized RealmObjectSchema find(String className) {
        return classes.get(className);
    }
}
