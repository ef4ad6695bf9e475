/*
 * Stand-in for the 360 account SDK: what the SSO client knows of one account service: its package,
 * the service version it declares, and when it was installed, updated and last used.
 */
package com.qihoo360.accounts.sso.cli.impl;

public class QihooServiceDescription {
    public final String packageName;
    public final int svcVersion;
    public final int sdkVersion;
    public final long firstInstallTime;
    public final long firstCreateTime;
    public final long firstModifyTime;

    public QihooServiceDescription(String packageName, int svcVersion, int sdkVersion, long firstInstallTime,
            long lastUpdateTime, long lastInuseTime) {
        this.packageName = packageName;
        this.svcVersion = svcVersion;
        this.sdkVersion = sdkVersion;
        this.firstInstallTime = firstInstallTime;
        this.firstCreateTime = lastUpdateTime;
        this.firstModifyTime = lastInuseTime;
    }
}
