package common.utils.model;

/**
 * The live fields kept as JSON in a news item's news_data.
 */
public class LiveExtra {
    private String is_book;
    private String is_live;
    private String live_id;

    public String getIs_book() {
        return is_book;
    }

    public void setIs_book(String is_book) {
        this.is_book = is_book;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getLive_id() {
        return live_id;
    }
}
