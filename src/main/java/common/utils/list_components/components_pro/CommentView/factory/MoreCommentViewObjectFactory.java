/*
 * Builds the view object for the "more comments" row: create wraps the Comment and action provider
 * in a MoreCommentViewObject, then bindMoreFields copies the model's style value into its stype
 * field.
 */
package common.utils.list_components.components_pro.CommentView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.CommentView.view_object.MoreCommentViewObject;
import common.utils.model.news.Comment;

public class MoreCommentViewObjectFactory {
    public static ViewObject create(Comment model, Context context, ActionListenerProvider actionDelegateFactory) {
        MoreCommentViewObject view_object = new MoreCommentViewObject(context, model, actionDelegateFactory);
        bindMoreFields(model, view_object);
        return view_object;
    }


    /**
     * Only stype is copied; the click handler reads the Comment itself through getData.
     */
    public  static void bindMoreFields(Comment model, MoreCommentViewObject view_object){
        view_object.stype=model.getStyle();
    }

}
