package com.bravero.module.live.model;

/**
 * A bound live camera (/living/getLiveDevice). status 0 is offline, 1 online; is_live 1 while it broadcasts.
 */
public class LiveDevice {
    private String mid;
    private String sn;
    private String gid;
    private int is_live;
    private int status;
    private String create_time;

    public String getMid() {
        return mid;
    }

    public String getSn() {
        return sn;
    }

    public String getGid() {
        return gid;
    }

    public int getIs_live() {
        return is_live;
    }

    public int getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

}
