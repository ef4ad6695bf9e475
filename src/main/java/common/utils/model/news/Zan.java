package common.utils.model.news;

/**
 * Like count of an item.
 */
public class Zan {
    private int ding;

    public int getDing() {
        return ding;
    }
}
