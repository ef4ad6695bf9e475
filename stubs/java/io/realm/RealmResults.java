/*
 * Stand-in for Realm Java: the managed objects a query found, in its order.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes every object found; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        for (E object : objects) {
            object.deleteFromRealm();
        }
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
