package common.utils.model.news;

import common.utils.model.NewsItemModel;
import java.util.List;

/**
 * A module of an event (topic) page with its news.
 */
public class TopicItemModel {
    private String id;
    private String type;
    private String name;
    private String url;
    private String image_url;
    private String event_id;
    private String see_more;
    private String see_more_is_click;
    private List<NewsItemModel> data;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getSee_more() {
        return see_more;
    }

    public String getSee_more_is_click() {
        return see_more_is_click;
    }

    public List<NewsItemModel> getData() {
        return data;
    }
}
