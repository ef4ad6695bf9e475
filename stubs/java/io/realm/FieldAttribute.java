/*
 * Stand-in for Realm Java: what a schema field is (its class's primary key, or a field that must not be null).
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
