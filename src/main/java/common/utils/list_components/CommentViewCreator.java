/*
 * Wraps CommentViewObjectFactory.create as a Func3 that the registry pairs with Comment style key
 * 0, while style 1 goes to CommentViewFactory.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.CommentView.factory.CommentViewObjectFactory;
import common.utils.model.news.Comment;

final class CommentViewCreator implements rx.functions.Func3 {
    private static final CommentViewCreator INSTANCE = new CommentViewCreator();

    private CommentViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // Arguments are cast as Comment, Context, listener provider; a wrong type throws
        // ClassCastException.
        return CommentViewObjectFactory.create((Comment) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
