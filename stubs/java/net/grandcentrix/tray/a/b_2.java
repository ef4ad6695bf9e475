/*
 * Stand-in for the Tray preferences library, under the obfuscated name its callers use: no value is stored under the
 * key asked for (ItemNotFoundException).
 */
package net.grandcentrix.tray.a;

public class b_2 extends Exception {
    public b_2() {
    }

    public b_2(String message) {
        super(message);
    }
}
