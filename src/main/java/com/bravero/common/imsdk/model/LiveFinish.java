/*
 * Plain holder for the summary of a finished live broadcast: room id, watch count, summary text,
 * living duration and delay. All values are kept as strings with setters and getters and no
 * conversion or check.
 */
package com.bravero.common.imsdk.model;

public class LiveFinish {
    /**
     * Each field is null until its setter runs, so readers must handle null.
     */
    private String room_id;
    private String watch_num;
    private String summary;
    private String living_duration;
    private String delay;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLiving_duration(String living_duration) {
        this.living_duration = living_duration;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public String getSummary() {
        return summary;
    }

    public String getLiving_duration() {
        return living_duration;
    }

    public String getDelay() {
        return delay;
    }
}
