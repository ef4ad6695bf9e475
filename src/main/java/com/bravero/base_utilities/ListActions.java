/*
 * Runs an RxJava action on each list element, passing one to three extra fixed arguments. Each
 * loop sits in a catch-all, so the first throw, including from a null list, stops the remaining
 * elements and is only printed.
 */
package com.bravero.base_utilities;

import rx.functions.Action4;
import rx.functions.Action2;
import rx.functions.Action1;
import rx.functions.Action3;

import java.util.List;

public class ListActions {
    public static <T> void forEach(List<T> list, Action1<T> action) {
        try {
            for (T i : list) {
                action.call(i);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * p0 is passed unchanged with every element.
     */
    public static <T,P> void forEachWith(List<T> list, Action2<T,P>action, P p0) {
        try {
            for (T i : list) {
                action.call(i, p0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static <T,P1,P2> void forEachWith2(List<T> list, Action3<T,P1,P2>action, P1 p1, P2 p2) {
        try {
            for (T i : list) {
                action.call(i, p1, p2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static <T,P1,P2,P3> void forEachWith3(List<T> list, Action4<T,P1,P2,P3>action, P1 p1, P2 p2, P3 p3) {
        try {
            for (T i : list) {
                action.call(i, p1, p2, p3);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
