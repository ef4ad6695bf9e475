package com.bravero.module.wemedia.model;

import common.utils.model.LiveChannelStreams;

import java.util.List;

/**
 * One material of the user's cloud disk (/Material/fetchMaterialByType). type picks the view
 * (2 image, 1 and 3 video); video_status 1 is transcoding, 3 failed, anything else playable;
 * detail holds the transcoded video streams.
 */
public class WemediaMaterial {
    private String id;
    private String title;
    private String thumbnail_url;
    private String image_url;
    private int type;
    private int video_status;
    private List<LiveChannelStreams.VideoStreamEntity> detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getType() {
        return type;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public List<LiveChannelStreams.VideoStreamEntity> getDetail() {
        return detail;
    }
}
