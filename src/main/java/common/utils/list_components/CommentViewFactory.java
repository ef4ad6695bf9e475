/*
 * Adapts MoreCommentViewObjectFactory.create to the untyped rx Func3 shape: the caller passes a
 * Comment, a Context and an ActionListenerProvider, in that order, and gets back the built comment
 * view object.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.CommentView.factory.MoreCommentViewObjectFactory;
import common.utils.model.news.Comment;

final class CommentViewFactory implements rx.functions.Func3 {
    private CommentViewFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    private static final CommentViewFactory INSTANCE = new CommentViewFactory();

    @Override
    public Object call(Object comment, Object context, Object actionListenerProvider) {
        // Each argument is cast before the call, so a wrong type throws ClassCastException here
        // and never reaches the factory.
        return MoreCommentViewObjectFactory.create(
                (Comment) comment,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
