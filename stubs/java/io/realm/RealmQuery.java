/*
 * Stand-in for Realm Java: a query over the objects of one class, as its Realm instance sees them. Conditions are
 * joined by "and"; a condition never matches a null field except isNull.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean matches(RealmObject object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return compared(field, value, true);
    }

    public RealmQuery<E> lessThan(String field, int value) {
        return compared(field, value, true);
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return compared(field, value, false);
    }

    public RealmQuery<E> greaterThan(String field, int value) {
        return compared(field, value, false);
    }

    public RealmQuery<E> isNull(final String field) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(RealmObject object) {
                return RealmFields.get(object, field) == null;
            }
        });
        return this;
    }

    public RealmQuery<E> in(final String field, String[] values) {
        final List<String> allowed = Arrays.asList(values);
        conditions.add(new Condition() {
            @Override
            public boolean matches(RealmObject object) {
                Object value = RealmFields.get(object, field);
                return value != null && allowed.contains(value);
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matching());
    }

    /** Sorted by the field; nulls come first in ascending order. */
    public RealmResults<E> findAllSorted(final String field, final Sort sort) {
        List<E> found = matching();
        Collections.sort(found, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Object x = RealmFields.get(a, field);
                Object y = RealmFields.get(b, field);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : RealmFields.compare(x, y));
                return sort == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(found);
    }

    public E findFirst() {
        List<E> found = matching();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return matching().size();
    }

    private RealmQuery<E> equal(final String field, final Object value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(RealmObject object) {
                Object stored = RealmFields.get(object, field);
                return stored != null && RealmFields.same(stored, value);
            }
        });
        return this;
    }

    private RealmQuery<E> compared(final String field, final long value, final boolean less) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(RealmObject object) {
                Object stored = RealmFields.get(object, field);
                if (stored == null) {
                    return false;
                }
                int order = RealmFields.compare(stored, value);
                return less ? order < 0 : order > 0;
            }
        });
        return this;
    }

    private List<E> matching() {
        List<E> found = new ArrayList<>();
        for (E object : realm.rows(clazz)) {
            boolean all = true;
            for (Condition condition : conditions) {
                if (!condition.matches(object)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(object);
            }
        }
        return found;
    }
}
