/*
 * A supplier that takes no arguments and produces a value of type R through get.
 */
package com.mirodex.callback;

public interface Func0<R> {

    R get();
}
