package common.utils.model.news;

import java.util.List;

public class CommentData {
    private int total;
    private List<Comment> comments;

    public int getTotal() {
        return total;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
