package common.utils.model;

public class Topics {
    private String id;
    private String topic;

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }
}
