package com.bravero.module.wemedia.model;

/**
 * One message of the user's message list (/message/getList). type 0-5: 1 is an article's review
 * result, 4 an invitation to join a media account; content is HTML.
 */
public class UserMessage {
    private long id;
    public int type;
    private String relative_time;
    private String content;
    private Sender sender;
    private Data data;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getRelative_time() {
        return relative_time;
    }

    public String getContent() {
        return content;
    }

    public Sender getSender() {
        return sender;
    }

    public Data getData() {
        return data;
    }

    public static class Sender {
        private String head_img;
        private String nick_name;

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }
    }

    public static class Data {
        private String gid;
        private String title;
        private String image_url;
        private String status;
        private String open_url;
        private String media_id;

        public String getGid() {
            return gid;
        }

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getStatus() {
            return status;
        }

        public String getOpen_url() {
            return open_url;
        }

        public String getMedia_id() {
            return media_id;
        }
    }

    /** The user's message statistics (/message/statistics): how many messages are unread. */
    public static class UnReadMessage {
        private int unread;

        public int getUnread() {
            return unread;
        }
    }
}
