/*
 * Stand-in for the WeChat SDK, under the obfuscated names its callers use: the sign-in messages (SendAuth). a_2 asks
 * for a sign-in (c scope, d state); b_2 answers it with a one-off code in e.
 */
package com.tencent.mm.sdk.modelmsg;

public final class c_2 {
    private c_2() {
    }

    public static class a_2 extends com.tencent.mm.sdk.d.a_2 {
        public String c;
        public String d;
    }

    public static class b_2 extends com.tencent.mm.sdk.d.b_2 {
        public String e;

        @Override
        public int a() {
            return 1;
        }
    }
}
