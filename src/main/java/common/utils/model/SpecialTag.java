package common.utils.model;

public class SpecialTag {
    private String title;
    private String open_url;

    public String getTitle() {
        return title;
    }

    public String getOpen_url() {
        return open_url;
    }
}
