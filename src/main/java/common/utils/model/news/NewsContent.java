package common.utils.model.news;

/**
 * One block of an article: type "img" or "txt"; subtype "img_title" marks an image caption.
 */
public class NewsContent {
    private String type;
    private String subtype;
    private String value;

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getValue() {
        return value;
    }
}
