package common.utils.list_components;

import common.utils.model.news.Comment;

/**
 * Stateless singleton. The private constructor keeps INSTANCE as the only object.
 */
final class CommentStyleFunction implements rx.functions.Func1 {
    private CommentStyleFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final CommentStyleFunction INSTANCE = new CommentStyleFunction();

    @Override
    public Object call(Object comment) {
        // comment must be a Comment. A null or any other type throws here.
        return ((Comment) comment).getStyle();
    }
}
