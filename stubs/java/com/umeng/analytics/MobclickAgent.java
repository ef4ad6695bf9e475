/*
 * Stand-in for the UMeng analytics agent the so.news fragments call: onPageStart(page) marks a page start,
 * onPageEnd(page) its end. It hands both to the stats agent stand-in and sends nothing anywhere.
 */
package com.umeng.analytics;

import com.stats.agent.SCEventAnalytic;

public class MobclickAgent {
    public static void onPageStart(String page) {
        SCEventAnalytic.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        SCEventAnalytic.onPageEnd(page);
    }
}
