/*
 * Stand-in for the LiveCloud SDK's quality statistics. The SDK sends them to its QoS hosts; the stand-in sends
 * nothing.
 */
package com.qihoo.livecloud.tools;

public final class Stats {
    private Stats() {
    }

    public static void notifyAppStart(String bid, String version, String os, String mid, String extra) {
    }

    public static void test_setNotifyUrl(String qosUrl, String feedbackUrl, String extra) {
    }

    public static void userStart(String sid, String uid, String cid, String net, String sn) {
    }

    public static void userStop(String sid) {
    }

    public static void notifyCommonStat(String sid, String event, int code, int extra, String params) {
    }
}
