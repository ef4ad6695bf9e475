package common.utils.model.news;

public class TopicNewsDataModel {
    private String name;
    private String uri;

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
