/*
 * Stand-in for Realm Java: one stored object as a migration sees it, by field name.
 */
package io.realm;

public class DynamicRealmObject {
    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public void set(String fieldName, Object value) {
        RealmFields.set(object, fieldName, value);
    }
}
