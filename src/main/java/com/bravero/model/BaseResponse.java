/*
 * Carries a response's error number and message; only errno has a getter, while toString prints
 * both.
 */
package com.bravero.model;

public class BaseResponse <T> {
    private int errno;

    public int getErrno() {
        return errno;
    }

    private String errmsg;

    @Override
    public String toString() {
        return "errno=" + errno + ", errmsg=" + errmsg;
    }
}
