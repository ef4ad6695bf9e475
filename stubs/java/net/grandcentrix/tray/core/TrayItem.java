/*
 * Stand-in for the Tray preferences library: one stored value: its key, its module and the value as text (null once
 * removed).
 */
package net.grandcentrix.tray.core;

public class TrayItem {
    private final String module;
    private final String key;
    private final String value;

    public TrayItem(String module, String key, String value) {
        this.module = module;
        this.key = key;
        this.value = value;
    }

    public String key() {
        return key;
    }

    public String module() {
        return module;
    }

    public String value() {
        return value;
    }
}
