/*
 * Key function for Comment rows: it returns the comment's getStyle() value, which the registry
 * pairs with key 0 and CommentViewCreator.
 */
package common.utils.list_components;

import common.utils.model.news.Comment;

final class CommentStyleGetter implements rx.functions.Func1 {
    private static final CommentStyleGetter INSTANCE = new CommentStyleGetter();

    private CommentStyleGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((Comment) p1).getStyle();
    }
}
