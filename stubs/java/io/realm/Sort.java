/*
 * Stand-in for Realm Java: a sort direction.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
