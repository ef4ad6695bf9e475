/*
 * A generic interface over T1 and R that declares no methods.
 */
package com.mirodex.callback;

public interface Func1<T1, R> {

}
