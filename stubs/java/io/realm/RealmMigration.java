/*
 * Stand-in for Realm Java: brings a store's schema from an older version to the configured one.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
