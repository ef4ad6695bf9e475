package common.utils.model;

import java.util.List;

/**
 * Channels of one tag in the channel catalogue.
 */
public class ChannelTag {
    private String tag;
    private List<Channel> list;

    public String getTag() {
        return tag;
    }

    public List<Channel> getList() {
        return list;
    }
}
