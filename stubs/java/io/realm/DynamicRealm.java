/*
 * Stand-in for Realm Java: a store seen by schema names rather than classes, as a migration sees it.
 */
package io.realm;

public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema();
    }
}
