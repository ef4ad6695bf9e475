/*
 * Stand-in for Realm Java: the base of the stored model classes. An object that a query returns is managed: it
 * belongs to its store and can delete itself inside a transaction of this thread's open instance.
 */
package io.realm;

public abstract class RealmObject {
    /** The store this object is a row of; null for an unmanaged object. */
    transient RealmStore store;

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed");
        }
        Realm realm = Realm.openOnThisThread(store);
        if (realm == null) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
        realm.delete(this);
    }
}
