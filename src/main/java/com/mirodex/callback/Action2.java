/*
 * A callback that takes two arguments of possibly different types and returns nothing.
 */
package com.mirodex.callback;

public interface Action2<T, T1> {

    void accept(T arg1, T1 arg2);
}
