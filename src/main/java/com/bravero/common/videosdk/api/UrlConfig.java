package com.bravero.common.videosdk.api;

import common.utils.ChannelUtils;
import common.utils.net.DomainConfigManager;

import com.bravero.log.Logger2;

import java.util.List;

/**
 * Live Related Url
 */

public class UrlConfig {
    public static final String TAG = UrlConfig.class.getSimpleName();

    /**
     * Each URL getter checks the environment again on every call, so a newly selected key applies
     * from the next call on.
     */
    public static String getBaseUrl() {
        /** Test url */
        if (2 == getEnvironment()) {
            return "http://g.test.live.360.cn/";
        }
        /** Release url */
        else {
            return "http://g.live.360.cn/";
        }
    }

    public static String getQosUrl() {
        /** Test url */
        if (2 == getEnvironment()) {
            return "http://tqos.live.360.cn/vc.gif";
        }
        /** Release url */
        else {
            return "http://qos.live.360.cn/vc.gif";
        }
    }

    public static String getFeedbackUrl() {
        /** Test url */
        if (2 == getEnvironment()) {
            return "http://203.0.113.10:80/fb.gif";
        }
        /** Release url */
        else {
            return "http://fb.live.360.cn/fb.gif";
        }
    }

    /**
     * Returns 2 for the test environment and 1 for release.
     * The test environment is only chosen in debug mode.
     *
     * @return the environment
     */
    private static int getEnvironment() {
        int environment = 1;
        // Outside debug mode the result is always release, whatever key is selected.
        if (ChannelUtils.isDebug()) {
            /** Any selected network config past the second entry means test */
            List<String> debugNetworkConfigList = DomainConfigManager.getInstance().getConfigKeys();
            // indexOf gives -1 when the selected key is not in the list, and 0 or 1 for the first
            // two entries; all three mean release. Only index 2 or higher means test.
            if (debugNetworkConfigList.indexOf(DomainConfigManager.getInstance().getSelectedKey()) > 1) {
                environment = 2;
            }
            Logger2.debug(TAG, 2 == environment ? "Test" : "Release");
        }
        return environment;
    }
}
