/*
 * Stand-in for the 360 wallet plugin (payment): the signed-in account the host hands to the wallet (qid, t and q
 * cookies, and a fourth value the host leaves empty).
 */
package com.qihoo.wallet;

public class QPAccountInfo {
    private final String qid;
    private final String t;
    private final String q;
    private final String extra;

    public QPAccountInfo(String qid, String t, String q, String extra) {
        this.qid = qid;
        this.t = t;
        this.q = q;
        this.extra = extra;
    }
}
