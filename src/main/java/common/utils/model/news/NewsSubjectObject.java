package common.utils.model.news;

import common.utils.model.NewsItemModel;
import java.util.List;

public class NewsSubjectObject {
    private NewsItemModel news;
    private String title;
    private String summary;
    private List<Topic> topic;
    private String image;
    private String type;
    private String url;
    private String share;
    private List<SubjectColumnGroup> lanmu;

    public NewsItemModel getNews() {
        return news;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getShare() {
        return share;
    }

    public List<SubjectColumnGroup> getLanmu() {
        return lanmu;
    }
}
