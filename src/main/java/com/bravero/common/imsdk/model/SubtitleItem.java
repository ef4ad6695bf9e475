/*
 * Plain holder for one subtitle entry of a live session: an id, a cid, the live id, the caption
 * text and timing values. Every field, including is_show and the times, is a string, so callers
 * parse numbers or flags themselves.
 */
package com.bravero.common.imsdk.model;

public class SubtitleItem {
    private String id;
    private String cid;
    private String live_id;
    private String caption;
    private String open_time;
    private String request_time;
    private String delay_time;
    /**
     * is_show is a string, not a boolean. Any comparison must match the exact text that was
     * supplied, and the field is null until it is set.
     */
    private String is_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getRequest_time() {
        return request_time;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }
}
