package common.utils.model;

public class LiveVideoInfo {
    private String video_img;
    private String video_name;
    private String open_url;

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getOpen_url() {
        return open_url;
    }
}
