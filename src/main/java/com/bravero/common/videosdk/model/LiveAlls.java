package com.bravero.common.videosdk.model;

import common.utils.model.NewsItemModel;
import java.util.List;

/**
 * One column of a live channel (/livechannel/getChannelItems): its title, icon and items.
 */
public class LiveAlls {
    private String id;
    private String column;
    private String icon;
    private String channel;
    private boolean ismore;
    private List<NewsItemModel> data;

    public String getId() {
        return id;
    }

    public String getColumn() {
        return column;
    }

    public String getIcon() {
        return icon;
    }

    public String getChannel() {
        return channel;
    }

    public boolean ismore() {
        return ismore;
    }

    public List<NewsItemModel> getData() {
        return data;
    }

}
