package common.utils.model.news;

import common.utils.model.Channel;

public class GuideChannel {
    private String guide_id;
    private String title;
    private String content;
    private String pic;
    private String btn;
    private Channel channel;

    public String getGuide_id() {
        return guide_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getBtn() {
        return btn;
    }

    public Channel getChannel() {
        return channel;
    }
}
