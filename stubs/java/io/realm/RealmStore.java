/*
 * Stand-in for Realm Java: the in-memory contents of one configuration (see Realm): the committed rows of each model
 * class, the schema and the write lock.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final String path;
    private final RealmSchema schema = new RealmSchema(this);
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> rows = new HashMap<>();

    private RealmStore(String path) {
        this.path = path;
    }

    /** The store of a configuration; a new one takes its schema from the migration (see Realm). */
    static RealmStore of(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration.getPath());
                if (configuration.getMigration() != null && configuration.getSchemaVersion() > 0) {
                    configuration.getMigration().migrate(new DynamicRealm(store), 0, configuration.getSchemaVersion());
                }
                STORES.put(configuration.getPath(), store);
            }
            return store;
        }
    }

    String path() {
        return path;
    }

    RealmSchema schema() {
        return schema;
    }

    void lockForWrite() {
        writeLock.lock();
    }

    void unlockForWrite() {
        writeLock.unlock();
    }

    synchronized Map<Class<?>, List<RealmObject>> copyRows() {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : rows.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    synchronized void commit(Map<Class<?>, List<RealmObject>> newRows) {
        rows = newRows;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> committedRows(Class<E> clazz) {
        List<RealmObject> list = rows.get(clazz);
        return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) list);
    }

    /** Every committed row whose class has the given schema name. */
    synchronized List<RealmObject> rowsNamed(String className) {
        List<RealmObject> named = new ArrayList<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : rows.entrySet()) {
            if (entry.getKey().getSimpleName().equals(className)) {
                named.addAll(entry.getValue());
            }
        }
        return named;
    }

    String primaryKey(Class<?> clazz) {
        RealmObjectSchema objectSchema = schema.find(clazz.getSimpleName());
        return objectSchema == null ? null : objectSchema.primaryKey();
    }

    void checkRequired(RealmObject object) {
        RealmObjectSchema objectSchema = schema.find(object.getClass().getSimpleName());
        if (objectSchema == null) {
            return;
        }
        for (String field : objectSchema.requiredFields()) {
            if (RealmFields.get(object, field) == null) {
                throw new IllegalArgumentException("Field '" + field + "' of " + object.getClass().getSimpleName()
                        + " is required but null");
            }
        }
    }
}
