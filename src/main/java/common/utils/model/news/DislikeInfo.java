package common.utils.model.news;

/**
 * Reasons offered when the user dislikes an item; an empty value hides that reason.
 */
public class DislikeInfo {
    private String channel;
    private String source;
    private String repeat;
    private String low_quality;
    private String tag1;
    private String tag2;

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getLow_quality() {
        return low_quality;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }
}
