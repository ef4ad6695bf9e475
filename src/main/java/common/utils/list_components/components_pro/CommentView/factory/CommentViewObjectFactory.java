/*
 * Turns a Comment model into a CommentViewObject for the list adapter. create builds the view
 * object around the model and its action provider. bindFields then copies the model's plain fields
 * onto the view object's public fields and derives the display name and avatar URL from the JSON
 * user info string.
 */
package common.utils.list_components.components_pro.CommentView.factory;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.CommentView.view_object.CommentViewObject;
import common.utils.model.news.Comment;

import org.json.JSONObject;

public class CommentViewObjectFactory {
    public static ViewObject create(Comment model, Context context, ActionListenerProvider actionDelegateFactory) {
        CommentViewObject view_object = new CommentViewObject(context, model, actionDelegateFactory);
        bindFields(model, view_object);
        return view_object;
    }


    public static void bindFields(Comment model, CommentViewObject view_object) {
        view_object.id=model.getId();
        view_object.pdate= model.getPdate();
        view_object.pid =model.getPid();
        view_object.uid= model.getUid();
        view_object.page_id =model.getPage_id();
        view_object.status = model.getStatus();
        view_object.sub_comment = model.getSub_comment();
        view_object.message = model.getMessage();
        view_object.sub_next = model.getSub_next();
        view_object.group_label = model.getGroup_label();
        view_object.likes = model.getLikes();
        view_object.ext = model.getExt();
        view_object.diggok = model.getDiggok();
        // user_info is a JSON string, and nick_name falls back to user_name when it is empty:
        // {"user_name":"a","nick_name":""} gives "a". optString yields an empty string for a
        // missing key. If parsing throws, the trace is printed and nick_name and img_url keep
        // their current values, which are null on a fresh object.
        try {
            JSONObject jsonObj = new JSONObject(model.getUser_info());
            String userName = jsonObj.optString("user_name");
            String nick_name= jsonObj.optString("nick_name");
            view_object. nick_name = TextUtils.isEmpty(nick_name) ? userName : nick_name;
            view_object. img_url= jsonObj.optString("img_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
