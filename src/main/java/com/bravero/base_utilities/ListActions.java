package com.bravero.base_utilities;

import base.actions.ActionFour;
import base.actions.ActionHandler;
import base.actions.ActionOne;
import base.actions.ActionThree;

import java.util.List;

public class ListActions {
    /**
     * Any Throwable from the action or the iteration is printed and swallowed. The loop stops at
     * the first failing element, and the caller gets no signal that it failed.
     */
    public static <T> void forEach(List<T> list, ActionOne<T> action) {
        try {
            for (T i : list) {
                action.call(i);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like forEach, but passes the same extra argument to every call; the two- and
     * three-argument variants below follow the same rule.
     */
    public static <T,P> void forEachWith(List<T> list, ActionHandler<T,P>action, P p0) {
        try {
            for (T i : list) {
                action.apply(i, p0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static <T,P1,P2> void forEachWith2(List<T> list, ActionThree<T,P1,P2>action, P1 p1, P2 p2) {
        try {
            for (T i : list) {
                action.apply(i, p1, p2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static <T,P1,P2,P3> void forEachWith3(List<T> list, ActionFour<T,P1,P2,P3>action, P1 p1, P2 p2, P3 p3) {
        try {
            for (T i : list) {
                action.apply(i, p1, p2, p3);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
