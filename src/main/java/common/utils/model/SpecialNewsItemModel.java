package common.utils.model;

import java.util.List;

/**
 * A subject (special) page: its items and share fields.
 */
public class SpecialNewsItemModel {
    private List<RefactorNewsItemModel> data;
    private String share;
    private Share_info share_info;

    public List<RefactorNewsItemModel> getData() {
        return data;
    }

    public String getShare() {
        return share;
    }

    public Share_info getShare_info() {
        return share_info;
    }
}
