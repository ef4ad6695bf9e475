/*
 * Stand-in for the Tray preferences library, under the obfuscated name its callers use: one stored value (TrayItem):
 * a() the key, b() the module, c() the value as text (null once removed).
 */
package net.grandcentrix.tray.a;

public class g {
    private final String module;
    private final String key;
    private final String value;

    public g(String module, String key, String value) {
        this.module = module;
        this.key = key;
        this.value = value;
    }

    public String a() {
        return key;
    }

    public String b() {
        return module;
    }

    public String c() {
        return value;
    }
}
