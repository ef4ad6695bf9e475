package com.bravero.common.videosdk.model;

/**
 * What /livingv2/create returns for a new broadcast: its room id, the push session and the stream settings.
 */
public class LiveCreateResult {
    private String gid;
    private String uid;
    private String uuid;
    private String usign;
    private String sn;
    private String ws;
    private String appKey;
    private String transcode;
    private String antiShake;
    private String hasReplay;
    private String transportFormat;

    public String getGid() {
        return gid;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUsign() {
        return usign;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getWs() {
        return ws;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTranscode() {
        return transcode;
    }

    public String getAntiShake() {
        return antiShake;
    }

    public String getHasReplay() {
        return hasReplay;
    }

    public String getTransportFormat() {
        return transportFormat;
    }

}
