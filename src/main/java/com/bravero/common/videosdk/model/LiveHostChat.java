/*
 * Holds one host chat message of a live room as plain fields with getters and setters. The field
 * names use the server's snake_case keys. It can carry text, an image, a video reference, a quoted
 * user message or a linked news item, plus a like count, a key, a pinned flag and a vote id.
 */
package com.bravero.common.videosdk.model;

import common.utils.model.NewsItemModel;

/**
 * The only behaviour here is storing and returning values; no method checks or converts its input.
 */
public class LiveHostChat {
    private int id;
    private String live_id;
    private int message_type;
    private String host_id;
    private String host_role;
    private String host_icon;
    private String host_name;
    /**
     * A quoted user message, holding a username and content, that this message refers to; it stays
     * null when nothing is set.
     */
    private RefUserContent ref_user_content;
    private String time;
    private String message;
    private String image;
    /**
     * The video reference is kept as three strings: an id, a type and a tag.
     */
    private Video video;
    /**
     * Two setter and getter pairs (setLinkData/setLink_data and getLink_Data/getLink_data) all
     * read or write this same field.
     */
    private NewsItemModel link_data;
    private int ding;
    private String key;
    /**
     * Starts false, so a message counts as not pinned until setIs_stick is called.
     */
    private boolean is_stick = false;
    private int vote_id;

    public void setId(int id) {
        this.id = id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setHost_role(String host_role) {
        this.host_role = host_role;
    }

    public void setHost_icon(String host_icon) {
        this.host_icon = host_icon;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setRef_user_content(RefUserContent ref_user_content) {
        this.ref_user_content = ref_user_content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public int getId() {
        return id;
    }

    public String getLive_id() {
        return live_id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getHost_role() {
        return host_role;
    }

    public String getHost_icon() {
        return host_icon;
    }

    public String getHost_name() {
        return host_name;
    }

    public RefUserContent getRef_user_content() {
        return ref_user_content;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * As a non-static inner class, Video can only be instantiated through an enclosing
     * LiveHostChat instance.
     */
    public class Video {
        public String video_id;
        public String video_type;
        public String video_tag;
    }

    public class RefUserContent {
        public String username;
        public String content;
    }

    public void setLinkData(NewsItemModel linkData) {
        this.link_data = linkData;
    }

    public NewsItemModel getLink_Data() {
        return this.link_data;
    }

    public void setKey(String  key) {
        this.key = key;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    public int getDing() {
        return this.ding;
    }

    public void setIs_stick(boolean is_stick) {
        this.is_stick = is_stick;
    }

    /**
     * The getter keeps the field's own name instead of using the usual isX pattern.
     */
    public boolean is_stick() {
        return is_stick;
    }

    public String getKey() {
        return this.key;
    }

    public void setLink_data(NewsItemModel link_data) {
        this.link_data = link_data;
    }

    public NewsItemModel getLink_data() {
        return link_data;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }

    public int getVote_id() {
        return vote_id;
    }
}
