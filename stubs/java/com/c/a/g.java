/*
 * Stand-in for the UMeng analytics agent under the short name the so.news fragments call:
 * a(page) marks a page start, b(page) its end. It hands both to the stats agent stand-in and
 * sends nothing anywhere.
 */
package com.c.a;

import com.stats.agent.SCEventAnalytic;

public class g {
    public static void a(String page) {
        SCEventAnalytic.onPageStart(page);
    }

    public static void b(String page) {
        SCEventAnalytic.onPageEnd(page);
    }
}
