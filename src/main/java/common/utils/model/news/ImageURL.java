package common.utils.model.news;

public class ImageURL {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
