package common.utils.model.vote;

public class VoteItem {
    private String title;
    private String des;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
