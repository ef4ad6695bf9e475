package com.bravero.common.videosdk.model;

import java.util.List;

/**
 * A live room as /livingv2/getinfo returns it. is_live is "0" (not started), "1" (live) or "2" (replay);
 * status 3 plays by sn through scheduling, 4 by url.
 */
public class LiveInfo {
    private String gid;
    private String id;
    private String title;
    private String summary;
    private String image;
    private String status;
    private String is_live;
    private String is_book;
    private int count_down;
    private long start_time;
    private long now_time;
    private String msg;
    private String poi_name;
    private String share;
    private boolean is_hoster;
    private boolean is_speaker;
    private Media media;
    private Video video;
    private List<Module> modules;

    public String getGid() {
        return gid;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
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

    public int getCount_down() {
        return count_down;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getNow_time() {
        return now_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getShare() {
        return share;
    }

    public boolean is_hoster() {
        return is_hoster;
    }

    public boolean is_speaker() {
        return is_speaker;
    }

    public Media getMedia() {
        return media;
    }

    public Video getVideo() {
        return video;
    }

    public List<Module> getModules() {
        return modules;
    }

    /** One tab of the room: its type (for example "chat", "host", "text") and its title. */
    public static class Module {
        public String type;
        public String name;
    }

    /** The anchor's we-media channel. */
    public static class Media {
        private String c_id;
        private String name;
        private String icon;
        private String summary;
        private String fans;
        private String auth_type;
        private boolean is_sub;

        public String getC_id() {
            return c_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getSummary() {
            return summary;
        }

        public String getFans() {
            return fans;
        }

        public String getAuth_type() {
            return auth_type;
        }

        public boolean is_sub() {
            return is_sub;
        }

        public void setIs_sub(boolean is_sub) {
            this.is_sub = is_sub;
        }
    }

    /** The replay or stream to play: its id and source type, as /video/play takes them. */
    public static class Video {
        public String video_id;
        public String video_type;
        public String video_source_type;
    }

}
