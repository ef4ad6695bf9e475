/*
 * A callback that takes no arguments and returns nothing, invoked through run.
 */
package com.mirodex.callback;

public interface Action0 {

    void run();
}
