package common.utils.model.news;

import java.util.List;

public class TopicModel {
    private List<TopicItemModel> modules;

    public List<TopicItemModel> getModules() {
        return modules;
    }
}
