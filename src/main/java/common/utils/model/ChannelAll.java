/*
 * Holds a channel listing payload: a key, an is_update flag and a list of ChannelTag entries. It
 * offers only plain getters and setters, with no logic.
 */
package common.utils.model;

import java.util.List;

public class ChannelAll {
    private String key;
    private boolean is_update;
    /**
     * Stays null until setChannel is called. getChannel returns the stored list itself.
     */
    private List<ChannelTag> channel;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean is_update() {
        return is_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public List<ChannelTag> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelTag> channel) {
        this.channel = channel;
    }
}
