/*
 * A callback with one argument and no result; StateTransition passes the destination state through
 * it.
 */
package com.mirodex.callback;

public interface Action1<T> {

    void accept(T arg);
}
