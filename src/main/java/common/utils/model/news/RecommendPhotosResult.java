package common.utils.model.news;

import java.util.List;

public class RecommendPhotosResult {
    private List<RecommendPhotos> data;

    public List<RecommendPhotos> getData() {
        return data;
    }

    public static class RecommendPhotos {
        public String image_url;
        public String title;
        public String open_url;
    }
}
