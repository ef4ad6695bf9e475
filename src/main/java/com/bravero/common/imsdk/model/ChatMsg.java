package com.bravero.common.imsdk.model;

import java.util.ArrayList;

/**
 * A chat message. type 1 text, 2 text and image, 7 image, 10 silent; ext is URL-encoded JSON {uuid, image, location}.
 */
public class ChatMsg {
    private int msg_id;
    private String room_id;
    private String mid;
    private String type;
    private String sub_type;
    private String content;
    private String ext;
    private ArrayList<String> images;
    private String onlyimg;
    private String receive_id;
    private String send_time;
    private ChatUser sender;

    public int getMsg_id() {
        return msg_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getOnlyimg() {
        return onlyimg;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public ChatUser getSender() {
        return sender;
    }

    public void setSender(ChatUser sender) {
        this.sender = sender;
    }

}
