/*
 * Stand-in for the page-view stats agent: it counts page starts and ends in memory and sends
 * nothing anywhere.
 */
package com.stats.agent;

import java.util.LinkedHashMap;
import java.util.Map;

public class SCEventAnalytic {
    private static final Map<String, Integer> OPEN_PAGES = new LinkedHashMap<>();

    public static synchronized void onPageStart(String page) {
        Integer count = OPEN_PAGES.get(page);
        OPEN_PAGES.put(page, count == null ? 1 : count + 1);
    }

    public static synchronized void onPageEnd(String page) {
        Integer count = OPEN_PAGES.get(page);
        if (count == null || count <= 1) {
            OPEN_PAGES.remove(page);
        } else {
            OPEN_PAGES.put(page, count - 1);
        }
    }
}
