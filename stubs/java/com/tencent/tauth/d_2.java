/*
 * Stand-in for the Tencent QQ Connect SDK, under the obfuscated name its callers use: the error a listener receives
 * (UiError).
 */
package com.tencent.tauth;

public class d_2 {
    public final int errorCode;
    public final String errorMessage;

    public d_2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
