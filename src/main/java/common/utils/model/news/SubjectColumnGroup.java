package common.utils.model.news;

import common.utils.model.NewsItemModel;
import java.util.List;

public class SubjectColumnGroup {
    private String name;
    private List<NewsItemModel> data;

    public String getName() {
        return name;
    }

    public List<NewsItemModel> getData() {
        return data;
    }
}
