package common.utils.list_components;

import common.utils.model.news.Comment;

/**
 * Stateless singleton. The private constructor keeps INSTANCE as the only object.
 */
final class CommentStyleFunction implements e.c.o {
    private CommentStyleFunction() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    private static final CommentStyleFunction INSTANCE = new CommentStyleFunction();

    @Override
    public Object call(Object arg0) {
        // arg0 must be a Comment. A null or any other type throws here.
        return ((Comment) arg0).getStyle();
    }
}
