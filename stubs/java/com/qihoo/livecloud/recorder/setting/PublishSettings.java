/*
 * Stand-in for the LiveCloud SDK: the push session (its id and how often a broken push is retried).
 */
package com.qihoo.livecloud.recorder.setting;

public class PublishSettings {
    private int max_retry;
    private String sid;

    public void setMax_retry(int max_retry) {
        this.max_retry = max_retry;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
