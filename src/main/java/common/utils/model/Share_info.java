package common.utils.model;

/**
 * Share fields sent by the server with a subject or topic.
 */
public class Share_info {
    private String url;
    private String title;
    private String summary;
    private String image;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }
}
