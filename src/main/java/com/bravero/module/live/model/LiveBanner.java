package com.bravero.module.live.model;

/**
 * A banner of a live channel: its image and the link it opens.
 */
public class LiveBanner {
    private String image;
    private String open_url;

    public String getImage() {
        return image;
    }

    public String getOpen_url() {
        return open_url;
    }

}
