package common.utils.model.news;

public class ShowMoreLabel {
    private String title;
    private String footer;
    private String openurl;

    public String getTitle() {
        return title;
    }

    public String getFooter() {
        return footer;
    }

    public String getOpenurl() {
        return openurl;
    }
}
