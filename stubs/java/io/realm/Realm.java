/*
 * Stand-in for Realm Java (its storage engine is native and runs only on a device): a small in-memory replacement of
 * the members the app calls. Each configuration is one store, kept for the life of the process. As in Realm:
 * getInstance gives the same reference-counted instance for a thread and configuration until the last close; writes
 * happen only inside a transaction, which works on its own copy and is seen by other threads after commit; objects
 * that queries return are managed (deleteFromRealm), copyFromRealm detaches them; insertOrUpdate replaces the object
 * with the same primary key. There is no annotation processor, so a new store learns its schema (primary keys,
 * required fields) by running the configuration's migration from version 0 up to its schema version.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static volatile Context applicationContext;
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    /** A unit of work run inside a transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private final RealmStore store;
    private int references;
    /** The rows this instance's open transaction works on; null outside a transaction. */
    private Map<Class<?>, List<RealmObject>> transactionRows;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context applicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return applicationContext;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(RealmStore.of(configuration));
            open.put(configuration.getPath(), realm);
        }
        realm.references++;
        return realm;
    }

    /** The instance this thread holds open on the store, or null. */
    static Realm openOnThisThread(RealmStore store) {
        Realm realm = OPEN.get().get(store.path());
        return realm != null && realm.store == store ? realm : null;
    }

    public void close() {
        if (references == 0) {
            return;
        }
        if (--references == 0) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            OPEN.get().remove(store.path());
        }
    }

    public boolean isInTransaction() {
        return transactionRows != null;
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.lockForWrite();
        transactionRows = store.copyRows();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.commit(transactionRows);
        transactionRows = null;
        store.unlockForWrite();
    }

    public void cancelTransaction() {
        checkInTransaction();
        transactionRows = null;
        store.unlockForWrite();
    }

    /** Runs the work in a transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            if (isInTransaction()) {
                commitTransaction();
            }
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Stores a copy of the object, replacing the stored object with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm");
        }
        RealmObject copy = RealmFields.copy(object);
        store.checkRequired(copy);
        copy.store = store;
        List<RealmObject> rows = rowsForWrite(object.getClass());
        String primaryKey = store.primaryKey(object.getClass());
        if (primaryKey != null) {
            Object key = RealmFields.get(copy, primaryKey);
            for (int i = 0; i < rows.size(); i++) {
                if (RealmFields.same(RealmFields.get(rows.get(i), primaryKey), key)) {
                    rows.set(i, copy);
                    return;
                }
            }
        }
        rows.add(copy);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** A detached copy of a managed object. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object == null || object.store == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm");
        }
        return RealmFields.copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm");
        }
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** The rows of a class as this instance sees them: its transaction's, else the last committed. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        checkOpen();
        if (isInTransaction()) {
            List<RealmObject> rows = transactionRows.get(clazz);
            return rows == null ? new ArrayList<E>() : new ArrayList<>((List<E>) rows);
        }
        return store.committedRows(clazz);
    }

    void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> rows = transactionRows.get(object.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    return;
                }
            }
        }
    }

    private List<RealmObject> rowsForWrite(Class<?> clazz) {
        List<RealmObject> rows = transactionRows.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            transactionRows.put(clazz, rows);
        }
        return rows;
    }

    private void checkOpen() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    /** Creates objects through their no-argument constructor, as Realm requires models to have. */
    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Realm model " + clazz.getName() + " needs a no-argument constructor", e);
        }
    }
}
