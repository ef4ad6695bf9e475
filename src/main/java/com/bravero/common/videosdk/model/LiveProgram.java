package com.bravero.common.videosdk.model;

/**
 * One entry of a room's program (/live/getmenu).
 */
public class LiveProgram {
    private String live_id;
    private String column_name;
    private String start_time;
    private String is_live;
    private String is_book;

    public String getLive_id() {
        return live_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getIs_book() {
        return is_book;
    }

    public void setIs_book(String is_book) {
        this.is_book = is_book;
    }

}
