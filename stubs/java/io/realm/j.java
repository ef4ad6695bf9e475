/*
 * Stand-in for Realm Java, under the name its caller uses: the proxy interface that Realm's bytecode enhancer
 * generates for the read-history model (ReadNewsItemDbModelRealmProxyInterface): its fields' accessors.
 */
package io.realm;

public interface j {
    String realmGet$gid();

    void realmSet$gid(String gid);

    Long realmGet$readTime();

    void realmSet$readTime(Long readTime);

    int realmGet$type();

    void realmSet$type(int type);

    String realmGet$extraJson();

    void realmSet$extraJson(String extraJson);
}
