package common.utils.model.news;

public class NewsVideoBody {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
