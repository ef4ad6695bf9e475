/*
 * Holds a StorageUtils directory path for "bjtime", resolved once at class load.
 */
package com.bravero.account;

import com.bravero.base_utilities.StorageUtils;

public class TimeZoneConfig {
    public static final String TIME_ZONE = StorageUtils.getDirPath("bjtime");
}
