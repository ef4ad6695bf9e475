package common.utils.model.news;

import common.utils.model.NewsItemModel;
import java.util.List;

/**
 * A topic related to an article; type "special" or "event".
 */
public class NewsTopic {
    private String id;
    private String name;
    private String type;
    private List<NewsItemModel> news;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<NewsItemModel> getNews() {
        return news;
    }
}
