/*
 * Stand-in for the Tray preferences library, under the obfuscated name its callers use: told of the values that
 * changed in a preferences module (OnTrayPreferenceChangeListener).
 */
package net.grandcentrix.tray.a;

import java.util.Collection;

public interface c_2 {
    void a(Collection<g> items);
}
