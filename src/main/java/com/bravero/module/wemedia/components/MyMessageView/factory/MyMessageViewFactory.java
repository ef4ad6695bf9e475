/*
 * Builds MyMessageViewObject rows from UserMessage models by copying model fields into the view
 * object's public fields. create makes the object and fills it in one step. fillViewObject only
 * writes fields, so it can also refill an existing view object. What gets copied from the nested
 * data depends on the message type.
 */
package com.bravero.module.wemedia.components.MyMessageView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.components.MyMessageView.view_object.MyMessageViewObject;
import com.bravero.module.wemedia.model.UserMessage;

public class MyMessageViewFactory {
    /**
     * The model is passed both to the constructor, where it becomes the object's data for later
     * actions, and to fillViewObject, which copies display values.
     */
    public static ViewObject create(UserMessage model, Context context, ActionListenerProvider actionDelegateFactory) {
        MyMessageViewObject viewObject = new MyMessageViewObject(context, model, actionDelegateFactory);
        fillViewObject(model, viewObject);
        return viewObject;
    }

    /**
     * Fields that no branch writes keep their current values, which are null on a new object.
     */
    public static void fillViewObject(UserMessage model, MyMessageViewObject viewObject) {
        viewObject.id = model.getId();
        // Without a sender, user_img and user_name stay as they were, so the avatar and name are
        // bound from null.
        if (model.getSender() != null) {
            viewObject.user_img = model.getSender().getHead_img();
            viewObject.user_name = model.getSender().getNick_name();
        }
        viewObject.type = model.getType();
        viewObject.time = model.getRelative_time();
        viewObject.reason = model.getContent();

        // A missing data payload leaves every article field untouched, even for type 1.
        if (model.getData() != null) {
            // Type 1 copies the full article set: id, title, image, status and open URL. Type 4
            // copies only the media id, stored in article_gid. Any other type copies nothing from
            // the payload.
            if (model.type == 1) {
                viewObject.article_gid = model.getData().getGid();
                viewObject.article_title = model.getData().getTitle();
                viewObject.article_img = model.getData().getImage_url();
                viewObject.article_state = model.getData().getStatus();
                viewObject.open_url = model.getData().getOpen_url();
            } else if (model.type == 4) {
                viewObject.article_gid = model.getData().getMedia_id();
            }
        }
    }
}
