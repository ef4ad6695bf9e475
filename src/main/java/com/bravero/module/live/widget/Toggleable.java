/*
 * Contract for objects that can be reset and switched between active and inactive.
 */
package com.bravero.module.live.widget;

public interface Toggleable {

    void reset();

    boolean toggleActive(boolean active);
}
