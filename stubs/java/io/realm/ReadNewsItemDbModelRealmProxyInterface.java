/*
 * Stand-in for Realm Java: the proxy interface that Realm's bytecode enhancer generates for the read-history model:
 * its fields' accessors.
 */
package io.realm;

public interface ReadNewsItemDbModelRealmProxyInterface {
    String realmGet$gid();

    void realmSet$gid(String gid);

    Long realmGet$readTime();

    void realmSet$readTime(Long readTime);

    int realmGet$type();

    void realmSet$type(int type);

    String realmGet$extraJson();

    void realmSet$extraJson(String extraJson);
}
