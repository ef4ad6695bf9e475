/*
 * Stand-in for the 360 account SDK: what an app may do with the SSO service (act as a server, as a
 * client, read accounts, write accounts), as flag bits; an invalid entry blocks the app.
 */
package com.qihoo360.accounts.sso.extra;

public class AppPermissionInfo {
    public static final int FLAG_SERVER = 1;
    public static final int FLAG_CLIENT = 2;
    public static final int FLAG_READ = 4;
    public static final int FLAG_WRITE = 8;
    private static final int FLAG_INVALID = 0x80000000;
    public static final int FLAG_ALL = FLAG_SERVER | FLAG_CLIENT | FLAG_READ | FLAG_WRITE;

    private final int id;
    private final int flag;
    private final int values;
    private final String body;

    public AppPermissionInfo(int id, int flag, int values, String body) {
        this.id = id;
        this.flag = flag;
        this.values = values;
        this.body = body;
    }

    public static AppPermissionInfo createInvalidPermission(String packageName) {
        return new AppPermissionInfo(packageName == null ? 0 : packageName.hashCode(), FLAG_INVALID, 0, null);
    }

    public static boolean hasServerPermission(int flags) {
        return (flags & FLAG_INVALID) == 0 && (flags & FLAG_SERVER) != 0;
    }

    public boolean hasServerPermission() {
        return hasServerPermission(flag);
    }

    public boolean hasClientPermission() {
        return !isInvalidPermission() && (flag & FLAG_CLIENT) != 0;
    }

    public boolean hasReadPermission() {
        return !isInvalidPermission() && (flag & FLAG_READ) != 0;
    }

    public boolean hasWritePermission() {
        return !isInvalidPermission() && (flag & FLAG_WRITE) != 0;
    }

    public boolean isInvalidPermission() {
        return (flag & FLAG_INVALID) != 0;
    }

    public int getId() {
        return id;
    }

    public int getFlag() {
        return flag;
    }

    public int getValues() {
        return values;
    }

    public String getBody() {
        return body;
    }
}
